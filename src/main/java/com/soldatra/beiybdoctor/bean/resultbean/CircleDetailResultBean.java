/*
 * Holds one topic's detail as read from the server's JSON: its title, text, creation time, whether
 * its circle takes replies, and the poster's profile. Field names are kept identical to the JSON
 * keys, snake_case included, and every field is exposed only through a getter.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 话题详情。
 * topic : {"title":"标题","description":"内容","created_at":1583000000000,"is_open_group":true,
 * "user_info":{"avatar":"","name":"","province":"","city":""}}
 */
public class CircleDetailResultBean {

    private TopicBean topic;

    public TopicBean getTopic() {
        return topic;
    }

    public static class TopicBean {
        private String title;
        private String description;
        /**
         * A long, because the sample 1583000000000 is a 13-digit millisecond timestamp, far past
         * the int limit of 2147483647.
         */
        private long created_at;
        /** 所在圈子是否开放回复 */
        private boolean is_open_group;
        /**
         * Stays null unless the response fills it, so check it before reading the poster's name or
         * avatar.
         */
        private UserInfoBean user_info;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public long getCreated_at() {
            return created_at;
        }

        public boolean isIs_open_group() {
            return is_open_group;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * 发布人
         */
        public static class UserInfoBean {
            private String avatar;
            private String name;
            private String province;
            private String city;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
