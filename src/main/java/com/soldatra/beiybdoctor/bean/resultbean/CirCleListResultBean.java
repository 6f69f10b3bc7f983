/*
 * Read-only result for a topic list, parsed into nested static classes. Each topic carries its own
 * counts and time plus a nested publisher record. Only new_comment has a setter, so the app can
 * change a topic's unread mark locally without another request.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 圈子的话题列表。
 * topics : [{"id":1,"title":"标题","description":"内容","created_at":1583000000000,"comment_count":3,
 * "new_comment":true,"user_info":{"avatar":"","name":"","province":"","city":""}}]
 */
public class CirCleListResultBean {

    /**
     * getTopics returns this list itself, not a copy.
     */
    private List<TopicsBean> topics;

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public static class TopicsBean {
        private int id;
        private String title;
        private String description;
        /**
         * A long, because millisecond times like the sample value 1583000000000 exceed the int
         * range.
         */
        private long created_at;
        private int comment_count;
        /** 有没有新的回复 */
        private boolean new_comment;
        private UserInfoBean user_info;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getComment_count() {
            return comment_count;
        }

        public boolean isNew_comment() {
            return new_comment;
        }

        public void setNew_comment(boolean new_comment) {
            this.new_comment = new_comment;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * 发布人
         */
        public static class UserInfoBean {
            /**
             * province and city are separate strings; joining them for display is left to the
             * caller.
             */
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
