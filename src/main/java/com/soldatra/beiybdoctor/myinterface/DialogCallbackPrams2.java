/*
 * Passes content, imei and targetMac strings together in one call to the implementer.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface DialogCallbackPrams2 {

    void callBack(String content, String imei, String targetMac);

}
