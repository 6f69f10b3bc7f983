/*
 * Holds a list of meetings, each with its number, name, state string, and start and end times kept
 * as text.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 会议列表；会议详情返回的是单个 MeetingsBean。
 * items : [{"number":"会议号","name":"会议名","state":"ready|ongoing|end",
 * "started_at":"2020-03-01T09:00:00","ended_at":"2020-03-01T10:00:00","is_locked":false}]
 */
public class GetMeetingListResBean {

    private List<MeetingsBean> items;

    public List<MeetingsBean> getItems() {
        return items;
    }

    public static class MeetingsBean {
        /** 会议号，进会时用它取 token */
        private String number;
        private String name;
        /** ready 未开始，ongoing 进行中，end 已结束 */
        private String state;
        /** yyyy-MM-dd'T'HH:mm:ss */
        private String started_at;
        /**
         * Same text format as started_at.
         */
        private String ended_at;
        /** 会议室是否已锁定 */
        private boolean is_locked;

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getStarted_at() {
            return started_at;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public boolean isIs_locked() {
            return is_locked;
        }
    }
}
