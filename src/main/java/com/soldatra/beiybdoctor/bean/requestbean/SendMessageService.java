/*
 * Holds the message type, huanxin id, message id and content, all as strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class SendMessageService {

    /**
     * msg_type : 1
     * huanxin_id : 3
     * msg_id : 2
     * content :
     */

    public String msg_type;
    public String huanxin_id;
    public String msg_id;
    public String content;
}
