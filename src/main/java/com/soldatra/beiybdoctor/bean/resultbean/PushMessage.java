/*
 * Holds one push message as strings plus a long and gives it a readable toString. The string
 * fields start as empty strings, so they read "" rather than null unless a setter or direct write
 * puts null in them. Fields are public and also have getter and setter pairs, so both paths change
 * the same value.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 消息javabean
 */
public class PushMessage {

    /**
     * 上线通知 {
     * "msg_title": "在线咨询",
     * "msg_type": "online_notice",
     * "msg_target": "online_nave",
     * "msg_id": "56789",//消息id
     * "target_id": "56790",//推送目标id
     * "live_at": 0,
     * }
     * 推送消息
     * {
     * "msg_title":"在线咨询",
     * "msg_type":"push_msg",
     * "msg_target":"push_nav",
     * "msg_id":"56789",//消息id
     * "target_id":"56790",//推送目标id
     * "live_at":0,
     * }
     */
    public String msg_title = "";
    /**
     * Starts as "", so comparing it to a type name works before any value is set.
     */
    public String msg_type = "";
    public String msg_target = "";
    public String msg_id = "";
    public String target_id = "";
    /**
     * Primitive long, 0 when unset, as in both samples.
     */
    public long live_at;

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes and live_at is not; for example msg_id
        // "56789" and live_at 0 give msg_id='56789' and live_at=0, and a null field prints as
        // 'null'.
        String msg = "PushMessage{" +
                "msg_title='" + msg_title + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", msg_target='" + msg_target + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", target_id='" + target_id + '\'' +
                ", live_at=" + live_at +
                '}';
        return msg;
    }


    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_target() {
        return msg_target;
    }

    public void setMsg_target(String msg_target) {
        this.msg_target = msg_target;
    }

    public String getMsg_id() {
        return msg_id;
    }

    /**
     * Accepts null, which replaces the "" default and then prints as null in toString.
     */
    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public long getLive_at() {
        return live_at;
    }

    public void setLive_at(long live_at) {
        this.live_at = live_at;
    }
}
