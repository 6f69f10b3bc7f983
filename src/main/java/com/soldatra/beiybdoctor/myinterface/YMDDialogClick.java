/*
 * Reports a confirmed year, month and day as strings, or a cancellation with no data.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface YMDDialogClick {

    void okClick(String year, String month, String day);

    void cancelClick();

}
