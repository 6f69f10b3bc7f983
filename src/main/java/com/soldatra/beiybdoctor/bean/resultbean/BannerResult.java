/*
 * Read-only result holding the banner list. Each Banner exposes only getters for its cover and its
 * url, and the class comment allows the url to be empty.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 首页轮播图。
 * objects : [{"cover":"图片地址","url":"点击打开的网页，可以为空"}]
 */
public class BannerResult {

    private List<Banner> objects;

    public List<Banner> getObjects() {
        return objects;
    }

    public static class Banner {
        private String cover;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
