/*
 * Holds a topic id and a description in private fields reached only through their getters and
 * setters. The id defaults to 0 and the description to null.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ReplayTopicRequestBean {

    /**
     * group_topic_id : 1
     * description : 说明
     */

    private int group_topic_id;
    private String description;

    public int getGroup_topic_id() {
        return group_topic_id;
    }

    public void setGroup_topic_id(int group_topic_id) {
        this.group_topic_id = group_topic_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
