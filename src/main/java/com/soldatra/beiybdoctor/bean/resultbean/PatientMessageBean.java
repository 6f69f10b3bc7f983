/*
 * Holds a list of messages, each with its sender as a nested object.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class PatientMessageBean {
    public List<MsgsBean> msgs;

    public static class MsgsBean {
        /**
         * content : 医生助手开发中，感谢关注。
         * ctime : 2017-07-03T20:07:21
         * group_id :  √
         * id : 5
         * receiver_id : 971
         * sender_id : 2             发送者的id  ，  点击头像时用到
         * status : unread           消息状态
         * title : 留言
         * type : patient_message
         * unreadNum : 0
         */

        public String content;
        public String ctime;
        public String des;
        /**
         * Kept as a string, unlike the int ids around it, so it may hold any text or be null.
         */
        public String group_id;
        public int id;
        public int receiver_id;
        public SenderBean sender;
        public int sender_id;
        public String status;
        public String title;
        public String type;
        /**
         * Primitive int, so a missing count reads as 0.
         */
        public int unreadNum;


        /**
         * Sender details; sender_id on the message is a separate int with no check that it matches
         * id here.
         */
        public static class SenderBean {
            /**
             * hospitalId : 0
             * id : 120
             * record : 002
             * wfName :
             */

            public String hbName;
            public int hospitalId;
            public int id;
            public String phone;
            public String record;
            public String wfName;
        }
    }
}
