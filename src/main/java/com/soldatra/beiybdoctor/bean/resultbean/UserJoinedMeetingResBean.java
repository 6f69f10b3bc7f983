/*
 * Holds one meeting id, stored as a String even though its sample value is numeric.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class UserJoinedMeetingResBean {

    /**
     * meeting_id : 3
     */

    public String meeting_id;
}
