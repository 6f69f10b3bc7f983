/*
 * Reports a confirmed date and time as two strings, or a cancellation with no data.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface DateDialogClick {

    void okClick(String date, String time);

    void cancelClick();

}
