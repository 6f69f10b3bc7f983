/*
 * Lists academic videos, both live and replay, each with id, name, cover, file address, length,
 * times and speaker.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 学术视频（直播和回放）。
 * objects : [{"id":1,"name":"","cover":"","file":"视频地址","duration":3600,"created_at":1583000000000,
 * "live_at":1583000000000,"speaker_name":""}]
 * duration 单位为秒，时间为毫秒。
 */
public class VideoListResultBean {

    private List<Video> objects;

    public List<Video> getObjects() {
        return objects;
    }

    public static class Video {
        private int id;
        /**
         * Public as well as having a getter, so it can be read or set directly.
         */
        public String name;
        private String cover;
        private String file;
        /**
         * In seconds, while the times are in milliseconds. For example, 3600 is one hour, which
         * must become 3600000 before it is added to created_at.
         */
        private long duration;
        /**
         * Public with no getter, so it is read directly as a field.
         */
        public long created_at;
        /** 直播开始时间 */
        private long live_at;
        private String speaker_name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getFile() {
            return file;
        }

        public long getDuration() {
            return duration;
        }

        public long getLive_at() {
            return live_at;
        }

        public String getSpeaker_name() {
            return speaker_name;
        }
    }
}
