/*
 * Holds a version string and a client string in public fields.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class UpgradeRequestBean {

    /**
     * version : 1.0
     * client : android
     */

    public String version;
    public String client;
}
