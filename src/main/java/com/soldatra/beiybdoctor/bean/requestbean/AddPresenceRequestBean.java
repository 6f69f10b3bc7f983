/*
 * Holds a list of images, each with an id and a url kept as strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.util.List;

public class AddPresenceRequestBean {

    public List<ImagesBean> images;

    public static class ImagesBean {
        /**
         * id : 1
         * url : asdsd
         */

        public String id;
        public String url;
    }
}
