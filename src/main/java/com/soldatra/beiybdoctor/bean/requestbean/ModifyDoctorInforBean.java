package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * amount is an Integer, so it can be left null, while work_at is a long and defaults to 0.
 */
public class ModifyDoctorInforBean {

    /**
     * real_name : 2
     * title : 2
     * wishes : fasdfas
     * work_at : 1466564997
     * post : fadsfas
     * intro : sadfas
     * good_at : fsdafasdf
     * bank_city : fasdf
     * bank_code : fasdf
     * idcard : asdf
     * amount : 2
     */

    public String real_name;
    public String title;
    public String wishes;
    public long work_at;
    public String post;
    public String intro;
    public String good_at;
    public String bank_city;
    public String bank_code;
    public String idcard;
    public Integer amount;
    public String idcard2;
    public String id_card_number;
}
