/*
 * Plain holder of public fields for one school message, with ids, names and two long timestamps.
 */
package com.soldatra.beiybdoctor.model;

public class SchoolMsgModel {
    public String title;
    public String name;
    public String speaker_name;
    public int id;
    public long start_time;
    public long create_time;
    public String staff_im_id;
}
