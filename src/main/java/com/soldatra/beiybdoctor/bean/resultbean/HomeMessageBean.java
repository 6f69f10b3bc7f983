/*
 * Holds one message entry and its nested sender as public fields with no accessors.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class HomeMessageBean {

    public int receiver_id;
    public int comment_id;
    public int id;
    /**
     * readed is an int, not a boolean, and the code gives no meaning to its values.
     */
    public int readed;
    public SenderBean sender;
    /**
     * ctime is a String, unlike the long timestamps in the other beans.
     */
    public String ctime;
    public int model_id;
    public String action;
    public int sender_id;
    public String title;
    public static class SenderBean {

        public String avatar;
        public String hospital;
        public String name;
        public int id;
        public int hospitalId;

    }
}
