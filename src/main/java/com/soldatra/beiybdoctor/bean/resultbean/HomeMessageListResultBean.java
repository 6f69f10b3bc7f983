/*
 * Lists the home-page message summaries, one per message type, each with a title, text,
 * millisecond time and unread count. Unlike most result beans here it has setters, so an entry can
 * also be built entirely in code, as the locally made welcome item is.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 首页消息：每种消息一条汇总。小助手的欢迎消息由 HomeTools 在本地生成。
 * messages : [{"type":"helper|consult|referral|...","title":"","content":"","created_at":1583000000000,
 * "unread_count":2}]
 */
public class HomeMessageListResultBean {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        /** 消息类型，见 HomeTools */
        private String type;
        private String title;
        private String content;
        /**
         * Millisecond time of the summary, for example 1583000000000.
         */
        private long created_at;
        /**
         * A primitive count, so a missing key reads as 0, which means no badge.
         */
        private int unread_count;
        private boolean read;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
