/*
 * Carries the single message id, which reads 0 until it is set.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class SendMessageResultBean {

    /**
     * msg_id : 1
     */


    public int msg_id;


}
