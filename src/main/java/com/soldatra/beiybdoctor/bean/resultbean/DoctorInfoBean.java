/*
 * Wraps one doctor profile made of text fields, a qrcode and images. The images are kept as plain
 * String entries, unlike the name and url pairs that DoctorInforBean uses.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class DoctorInfoBean {
    public ProfileBean profile;

    public static class ProfileBean {
        public String avatar;
        public String goodat;
        public String name;
        public String post;
        public String hospital;
        public String workYear;
        public List<String> images;
        public String jiyu;
        public String des;
        public String qrcode;
    }
}
