/*
 * Holds a watch request as a join flag plus a staff id, a live video id and a recent watch count.
 * Each field is public and also has a getter and setter pair, so direct writes and setter calls
 * change the same state.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class WatcherRequestBean {

    /**
     * Starts as false, so a new instance means not joining until it is set.
     */
    public boolean join;
    public int staff_id;
    public int live_video_id;
    public int recent_watch_count;

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getLive_video_id() {
        return live_video_id;
    }

    public void setLive_video_id(int live_video_id) {
        this.live_video_id = live_video_id;
    }

    public int getRecent_watch_count() {
        return recent_watch_count;
    }

    public void setRecent_watch_count(int recent_watch_count) {
        this.recent_watch_count = recent_watch_count;
    }
}
