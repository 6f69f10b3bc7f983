/*
 * EaseUser whose name is lower-cased first; a null name throws NullPointerException.
 */
package com.soldatra.beiybdoctor.easemob.model;

public class RobotUser extends EaseUser {
    public RobotUser(String name) {
        super(name.toLowerCase());
    }
}
