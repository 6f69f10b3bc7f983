/*
 * Describes one group by its name, id, open flag, staff id, topic count and user count. The fields
 * are private, so outside code can reach them only through the getter and setter pairs.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class CircleTopResultBean {

    private String group_name;
    private int id;
    private boolean is_open_group;
    private int staff_id;
    private int topic_count;
    private int user_count;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter keeps the field's is_ prefix, which gives isIs_open_group, and callers must use
     * that exact name.
     */
    public boolean isIs_open_group() {
        return is_open_group;
    }

    public void setIs_open_group(boolean is_open_group) {
        this.is_open_group = is_open_group;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }
}
