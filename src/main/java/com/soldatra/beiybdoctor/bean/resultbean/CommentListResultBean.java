/*
 * Carries one page of replies to a topic, as a total count plus the reply items, each with id,
 * text, millisecond creation time and the replier's profile. The replier profile adds is_doctor,
 * which the topic poster's profile in CircleDetailResultBean lacks.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 话题的回复列表。发表回复时返回的是单条 CommentsBean。
 * total : 12
 * comments : [{"id":1,"description":"回复内容","created_at":1583000000000,
 * "user_info":{"avatar":"","name":"","province":"","city":"","is_doctor":true}}]
 */
public class CommentListResultBean {

    /**
     * Sent by the server apart from comments, so it is not derived from the list's size and the
     * two need not be equal.
     */
    private int total;
    private List<CommentsBean> comments;

    public int getTotal() {
        return total;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {
        private int id;
        private String description;
        private long created_at;
        /**
         * Null unless the response fills it; the name and avatar of a reply are read through it.
         */
        private UserInfoBean user_info;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public long getCreated_at() {
            return created_at;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * 回复人
         */
        public static class UserInfoBean {
            private String avatar;
            private String name;
            private String province;
            private String city;
            /**
             * A primitive, so a reply whose user_info lacks this key reads as false.
             */
            private boolean is_doctor;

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

            public boolean isIs_doctor() {
                return is_doctor;
            }
        }
    }
}
