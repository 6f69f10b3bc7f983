/*
 * Passes an accid string, a URL and an isUp flag in one call.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface FileCallBack {

    void callBack(String accid, String url, boolean isUp);

}
