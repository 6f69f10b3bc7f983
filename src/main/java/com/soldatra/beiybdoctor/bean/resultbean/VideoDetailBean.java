/*
 * Holds one video's details: the video, its doctor and a list of comments, each with optional
 * sub-comments. Each level declares its own DoctorBean class, and Java resolves the simple name to
 * the nearest one, so the three doctor fields have three distinct types.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class VideoDetailBean {

    /**
     * The nested VideoBean declared below shadows the top-level VideoBean of this package, so this
     * field has the nested type with title, urls and start date.
     */
    public VideoBean video;
    public DoctorBean doctor;
    public List<CommentsBean> comments;


    public static class VideoBean {

        /**
         * imageUrl is Object while videoUrl is String, so the image value needs a type check
         * before use.
         */
        public Object imageUrl;
        public int id;
        public String title;
        public String introduce;
        public int speaker;
        public String startDate;
        public int times;
        public String videoUrl;
    }

    public static class DoctorBean {

        public String avatar;
        public String birthQrcode;
        public String des;
        public String goodat;
        public String hospital;
        public int hospitalId;
        public int id;
        public String integrateQrcode;
        public String name;
        public String post;
        public String qrcode;
        public String url;
    }

    public static class CommentsBean {

        /**
         * Resolves to CommentsBean.DoctorBean, not the outer DoctorBean, because a member class of
         * CommentsBean hides the outer name; its des is Object where the outer one has a String.
         */
        public DoctorBean doctor;
        public String content;
        public String ctime;
        public int id;
        public int pid;
        public int position;
        public int support_count;
        public int video_id;
        public int member_id;
        public boolean expand;

        public List<SubCommentsBean> sub_comments;


        public static class SubCommentsBean {

            /**
             * Resolves to SubCommentsBean.DoctorBean for the same reason, so a doctor object
             * cannot move between levels without copying its fields.
             */
            public DoctorBean doctor;
            public String content;
            public String ctime;
            public int id;
            public int pid;
            public int position;
            public int support_count;
            public int video_id;
            public int member_id;



            public static class DoctorBean {

                public String avatar;
                public String birthQrcode;
                public Object des;
                public String goodat;
                public String hospital;
                public int hospitalId;
                public int id;
                public String integrateQrcode;
                public String name;
                public String post;
                public String qrcode;
                public String url;
            }
        }

        public static class DoctorBean {

            public String avatar;
            public String birthQrcode;
            public Object des;
            public String goodat;
            public String hospital;
            public int hospitalId;
            public int id;
            public String integrateQrcode;
            public String name;
            public String post;
            public String qrcode;
            public String url;
        }
    }
}
