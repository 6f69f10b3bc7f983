package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 门户
 */
public class PortalBean {

    /**
     * Portal home data: patient count, profile and recent messages.
     */
    public int patient_count;
    public  boolean baosheng;
    /**
     * A link that goes with the baosheng flag.
     */
    public String  baosheng_url;
    public ProfileBean profile;
    public List<MsgsBean> msgs;

    public static class ProfileBean {
        /**
         * des : string
         * goodat : 中医肾病
         * hospital : 北京协和医院
         * id : 1
         * post : 副主任医师
         * url :
         */

        public String avatar;
        public String des;
        public String goodat;
        public String hospital;
        public int id;
        public String name;
        public String post;
        public String qrcode;
        public String url;
    }

    public static class MsgsBean {
        /**
         * ctime : 2017-07-03T20:05:24
         * des : real_name
         * doctor_count : 10
         * id : 1
         * model_id : 971
         * record : string
         * sender_id : 971
         * status : string
         * title : string
         * type : patient_info
         */

        public String content;
        public String ctime;
        public String des;
        public int doctor_count;
        public String group_id;
        public int id;
        /**
         * A string here, while other beans use int for model_id.
         */
        public String model_id;
        public String record;
        public int sender_id;
        public String status;
        public String title;
        public String type;

    }
}
