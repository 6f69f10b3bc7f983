/*
 * Holds one boolean lock flag, which is false until set.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class LockedMeetingRoomReqBean {

    /**
     * is_locked : true
     */

    public boolean is_locked;
}
