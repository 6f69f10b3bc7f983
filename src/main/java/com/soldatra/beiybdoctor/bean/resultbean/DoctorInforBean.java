/*
 * Wraps one doctor profile made of text fields, several QR code Strings, a url, String tags and
 * int ids. Its images are name and url pairs.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class DoctorInforBean {
    public ProfileBean profile;

    public static class ProfileBean {
        public String avatar;
        public String goodat;
        public String name;
        public String post;
        public String hospital;
        public String workYear;
        public String jiyu;
        public String des;
        public String qrcode;
        public String birthQrcode;
        public String integrateQrcode;
        public String url;
        public List<ImagesBean> images;
        public String flag;
        public List<String> tags;
        /**
         * Both ids are ints, so they read 0 when unset.
         */
        public int id;
        public int hospitalId;

        public static class ImagesBean {
            public String name;
            public String url;
        }
    }
}
