package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * Extended profile for both partners: numbers are ints or longs, and most history fields are free
 * text.
 */
public class ExtraInforRequestBean {

    /**
     * sex_rate : 每周 4 次
     * prepare_pregnant : 0
     * husband_height : 0
     * husband_weight : 0
     * husband_bear_history : 其它
     * husband_inherited_disease_history : 其它
     * husband_disease_history : 睾丸扭转
     * husband_remark : 123123
     * wife_height : 0
     * wife_weight : 0
     * wife_last_menses_at : 0
     * wife_menses_days : 4-6 天
     * wife_menses_cycle : 固定
     * wife_menses_exception : 月经量减少
     * wife_bear_history : G1P1,足月顺产1次
     * wife_inherited_disease_history : 其它
     * wife_disease_history : 妇科炎症
     * wife_remark : 这里是女方的备注
     * address : 地址
     */

    public String sex_rate;
    /**
     * An int flag whose sample value is 0.
     */
    public int prepare_pregnant;
    public int husband_height;
    public int husband_weight;
    public String husband_bear_history;
    public String husband_inherited_disease_history;
    public String husband_disease_history;
    public String husband_remark;
    public int wife_height;
    public int wife_weight;
    /**
     * A long time value that defaults to 0 when unset.
     */
    public long wife_last_menses_at;
    /**
     * Day count, cycle and exceptions are display strings, for example 4-6 天.
     */
    public String wife_menses_days;
    public String wife_menses_cycle;
    public String wife_menses_exception;
    public String wife_bear_history;
    public String wife_inherited_disease_history;
    public String wife_disease_history;
    public String wife_remark;
    public String address;
}
