/*
 * Holds an integer category, a content string and an integer length.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class SendConsultationsChatMessage {

    /**
     * category : 0
     * content : 1
     * length : 1
     */

    public int category;
    public String content;
    public int length;
}
