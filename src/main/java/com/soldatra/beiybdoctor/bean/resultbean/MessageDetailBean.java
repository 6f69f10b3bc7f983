/*
 * Holds one video and its comments as public fields, with the speaker and each comment's author
 * nested as separate doctor classes. There is no logic; values are read and written directly.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class MessageDetailBean {
    public VideoBean video;
    public List<CommentsBean> comments;

    public static class VideoBean {
        /**
         * id : 1
         * imageUrl : null
         * startDate : 2017/07/03 20:00
         * times : 524
         */

        public int id;
        /**
         * Typed as Object, with null in the sample, so a reader must check the runtime type before
         * using it as a string.
         */
        public Object imageUrl;
        public String introduce;
        public int speaker;
        public String startDate;
        public int times;
        public String title;
        public String videoUrl;
        public DoctorBean doctor;

        /**
         * Has the same fields as CommentsBean.DoctorBean but is a separate class, so objects of
         * one cannot be assigned to the other.
         */
        public static class DoctorBean {
            public Object des;
            public String avatar;
            public String url;
            public String hospital;
            public String name;
            public String post;
            public String goodat;
            public int hospitalId;
            public int id;
            public String qrcode;
            public String birthQrcode;
            public String integrateQrcode;
        }
    }

    public static class CommentsBean {
        /**
         * content : 123456
         * ctime : 2017-08-13T18:33:56
         * id : 6
         * pid : -1
         * position : 1
         * support_count : 1
         * video_id : 1
         */
        public String content;
        public String ctime;
        public int id;
        /**
         * The sample gives -1 here, so a comment may carry a negative pid; an unset int reads as
         * 0.
         */
        public int pid;
        public int position;
        public int support_count;
        public int video_id;
        public int member_id;
        public DoctorBean doctor;

        public static class DoctorBean {
            public String avatar;
            public Object des;
            public String url;
            public String hospital;
            public String name;
            public String post;
            public String goodat;
            public int hospitalId;
            public int id;
            public String qrcode;
            public String birthQrcode;
            public String integrateQrcode;
        }
    }
}
