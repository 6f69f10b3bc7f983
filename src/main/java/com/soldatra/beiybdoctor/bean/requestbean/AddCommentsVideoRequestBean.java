/*
 * Holds comment text together with an integer video id, both public.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class AddCommentsVideoRequestBean {

    /**
     * content : 评论内容
     * video_id : 1
     */

    public String content;
    public int video_id;
}
