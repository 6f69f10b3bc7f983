package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * A single notification entry.
 */
public class MessageListBean {
    /**
     * action : comment
     * comment_id : 971_1_m9999
     * ctime : 2017-08-04T13:04:48
     * id : 14
     * model_id : 1
     * readed : 1
     * receiver_id : 1
     * sender_id : 971
     * title : 回复了你的评论
     * type : video
     */
    public String action;
    public String comment_id;
    public String ctime;
    public int id;
    public int model_id;
    /**
     * An int flag. The sample shows 1.
     */
    public int readed;
    public int receiver_id;
    public SenderBean sender;
    public int sender_id;
    public String title;
    /**
     * Text, as the sample shows.
     */
    public String type;
    public int unread_count;


    public static class SenderBean {
        /**
         * avatar :
         * hospital : 南京市中医院
         * hospitalId : 1
         * id : 971
         */

        public String avatar;
        public String hospital;
        public int hospitalId;
        public int id;
        public String name;
    }
}
