/*
 * Request body with a single field that can only be set.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * 修改直播间状态。
 * state : close
 */
public class LiveRequestBean {

    private String state;

    public void setState(String state) {
        this.state = state;
    }
}
