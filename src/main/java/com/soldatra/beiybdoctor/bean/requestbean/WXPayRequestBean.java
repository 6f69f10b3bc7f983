/*
 * Order body with setters only. staff_id is a boxed Integer that may stay null, while
 * live_video_id and amount are primitive ints that default to 0 when unset.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * 微信支付打赏下单。
 * staff_id : 970
 * live_video_id : 12
 * amount : 100 （分）
 */
public class WXPayRequestBean {

    private Integer staff_id;
    private int live_video_id;
    private int amount;

    public void setStaff_id(Integer staff_id) {
        this.staff_id = staff_id;
    }

    public void setLive_video_id(int live_video_id) {
        this.live_video_id = live_video_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
