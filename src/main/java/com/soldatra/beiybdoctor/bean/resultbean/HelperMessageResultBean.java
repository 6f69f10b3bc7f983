/*
 * Holds assistant messages, each with a title, text, millisecond created and updated times, and a
 * link to the business item it concerns. relation_model names the kind of item and relation_id its
 * id, so only the pair locates the target: the same id can occur under different kinds.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 小助手消息。
 * objects : [{"title":"","content":"","created_at":1583000000000,"updated_at":1583000000000,
 * "relation_model":"group|zixun|welcome|bill_msg|video_meeting","relation_id":12}]
 */
public class HelperMessageResultBean {

    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public static class ObjectsBean {
        private String title;
        private String content;
        private long created_at;
        /**
         * Kept separately from created_at; both are millisecond longs.
         */
        private long updated_at;
        /** 消息关联的业务，见 HomeTools 的 GROUP、CONSULTATION、WELCOME、BILLMSG、SHEGNZHIXUEYUAN */
        private String relation_model;
        /** 关联业务的id */
        private int relation_id;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public String getRelation_model() {
            return relation_model;
        }

        public int getRelation_id() {
            return relation_id;
        }
    }
}
