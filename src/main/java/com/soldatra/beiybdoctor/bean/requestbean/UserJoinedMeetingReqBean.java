/*
 * Holds one integer user id in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class UserJoinedMeetingReqBean {

    /**
     * user_id : 2
     */

    public int user_id;
}
