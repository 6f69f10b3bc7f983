/*
 * Holds comment text with an integer video id and pid, all public.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class AddCommentsPersonalRequestBean {

    /**
     * content : 评论内容
     * video_id : 1
     * pid : 1
     */

    public String content;
    public int video_id;
    public int pid;
}
