/*
 * Holds a meeting token result: the token, a meeting id, a tag name, a lock flag and a state. All
 * fields are private behind accessors.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class GetMeetingTokenResBean  {

    private String token;
    private int meeting_id;
    private String tag_name;
    private boolean is_locked;
    private String state;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(int meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * getIsLocked and isIs_locked both read is_locked, and setIsLocked and setIs_locked both write
     * it, so either pair sees changes made through the other.
     */
    public boolean getIsLocked() {
        return is_locked;
    }

    public void setIsLocked(boolean isLocked) {
        is_locked = isLocked;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
