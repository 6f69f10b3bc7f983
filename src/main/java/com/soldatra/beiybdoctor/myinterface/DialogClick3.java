/*
 * Confirm and cancel hooks plus a title hook that receives a string.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface DialogClick3 {

    void okClick();

    void cancelClick();

    void title(String tv);

}
