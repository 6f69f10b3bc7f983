/*
 * Chat user holding only a username that cannot be changed after construction.
 */
package com.soldatra.beiybdoctor.easemob.model;

/**
 * 环信用户
 */
public class EaseUser {

    private String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
