/*
 * Holds an index result: a title, an unread count and a list of videos, each carrying its own
 * nested doctor record. All fields are public and the class has no logic.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class DoctorIndexBean {
    public String title;
    public int unread_count;
    public List<VideosBean> videos;

    public static class VideosBean {
        public int id;
        public String imageUrl;
        public String title;
        public String startDate;
        public int speaker;
        public DoctorBean doctor;

        public static class DoctorBean {
            public int hospitalId;
            public int id;
            public String birthQrcode;
            public String qrcode;
            public String name;
            public String post;
            public String goodat;
            public String hospital;
            public String avatar;
            /**
             * Declared as Object, so any value can be stored here and readers must check its type
             * before casting.
             */
            public Object des;
            public String url;
            public String integrateQrcode;
        }
    }
}
