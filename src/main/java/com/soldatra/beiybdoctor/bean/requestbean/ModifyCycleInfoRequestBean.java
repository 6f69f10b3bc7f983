package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * Boxed Long fields can be left null, as in the sample where most stages are null.
 */
public class ModifyCycleInfoRequestBean {

    /**
     * state :
     * plan_started_at : 1468577910
     * plan_yizhi_at : null
     * plan_quluan_at : null
     * plan_yanyun_at: 1
     * started_at : 1468577910
     * yizhi_at : null
     * quluan_at : null
     * yanyun_at : null
     * archived_at : null
     */

    public String state;
    /**
     * The plan_* fields hold the planned times and the unprefixed fields hold the actual times.
     */
    public Long plan_started_at;
    public Long plan_yizhi_at;
    public Long plan_quluan_at;
    public Long plan_yanyun_at;
    public Long started_at;
    public Long yizhi_at;
    public Long quluan_at;
    public Long yanyun_at;
    public Long archived_at;
    public String yanyun_result;
}
