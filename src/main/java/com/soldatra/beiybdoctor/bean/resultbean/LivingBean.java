/*
 * Describes one live room in the list: title, cover, start time, mode, whether a password is
 * needed, and the hospital, creator, speaker and creator's chat account. All fields are read-only
 * after parsing.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 直播间列表的一项。
 * id : 12
 * name : 直播标题
 * cover : 封面图
 * start_time : 1583000000000
 * category : 0 主讲人模式，1 互动模式（见 AvchatType）
 * is_private : 是否需要密码
 * hospital_name : 医院
 * real_name : 创建人
 * speaker_name : 主讲人
 * staff_im_id : 创建人的云信账号
 */
public class LivingBean {

    private int id;
    private String name;
    private String cover;
    /**
     * Millisecond start time, the same scale as the sample 1583000000000.
     */
    private long start_time;
    /**
     * Copied into AvchatType.Type before entering the room. A missing key reads as 0, which is
     * speaker mode.
     */
    private int category;
    /**
     * A primitive, so an absent key reads as false, meaning no password is asked.
     */
    private boolean is_private;
    private String hospital_name;
    private String real_name;
    private String speaker_name;
    private String staff_im_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getCategory() {
        return category;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public String getStaff_im_id() {
        return staff_im_id;
    }
}
