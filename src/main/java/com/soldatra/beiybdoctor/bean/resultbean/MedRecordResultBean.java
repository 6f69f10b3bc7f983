package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 1:
 * finished (boolean, optional),
 * id (integer, optional),
 * notify_id (integer, optional),
 * use_at (string, optional)
 * 2:{
 * "finished": true, //表示已使用
 * "id": 50, //用药记录id
 * "notify": { //用药提醒
 * "drag": {   //用药
 * "full_name": "阿帕奇氟恩舒付我",
 * "general_name": "非尔德金2毫克",
 * "gui_ge": "2毫克\\10片",
 * "id": 131,
 * "trade_name": "MONDESCARR"
 * },
 * "end_at": 没有是null, 疗程最后一天： 年月日， 无疗程： 0,
 * "id": 76,
 * "jiliang": "肌注 2毫升",
 * "notify_at": "12:01",   提醒时刻
 * "period": 1,    用药频次
 * "start_at": 没疗程null, 疗程第一天： 年月日， 无疗程： 0
 * },
 * "use_at": 1484874060000 使用时刻
 * }
 */
public class MedRecordResultBean {
    /**
     * Medication record. The sample marks true as "already used".
     */
    public boolean finished;
    public int id;
    /**
     * Epoch milliseconds, e.g. 1484874060000.
     */
    public long use_at;
    public NotifyBean notify;
    public DragBean drag;

    public static class NotifyBean {
        /**
         * A primitive long: a null in the payload cannot be kept and reads as 0, the same value
         * the sample uses for "no course".
         */
        public long end_at;
        public int id;
        public String jiliang;
        /**
         * A time of day as text, e.g. "12:01".
         */
        public String notify_at;
        public int period;
        public long start_at;
        public DragBean drag;
    }

    public static class DragBean {
        public String full_name;
        public String general_name;
        public String gui_ge;
        public int id;
        public String trade_name;
    }
}
