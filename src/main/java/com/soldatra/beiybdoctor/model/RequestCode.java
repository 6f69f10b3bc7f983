/*
 * Request codes for activity results, each offset from one base so they are distinct.
 */
package com.soldatra.beiybdoctor.model;

/**
 * <p>描述：抽取界面跳转的请求码</p>
 */

public class RequestCode {
    /**
     * Every code is REQUESTBASE plus a small offset, so they run from 1001 to 1008; for example,
     * TAILOR_REQUEST is 1000 + 4 = 1004.
     */
    public static final int REQUESTBASE = 1000;
    public static final int AGREEMENT_REQUEST = REQUESTBASE + 1;//服务协议界面
    public static final int PERMISSION_STORAGE = REQUESTBASE + 2;//检查存储权限
    public static final int BASIC_PERMISSION_REQUEST_CODE = REQUESTBASE + 3;//授予相关权限
    public static final int TAILOR_REQUEST = REQUESTBASE + 4;//跳转到裁剪界面
    public static final int CONSULTATION_REQUEST =REQUESTBASE+ 5;//进入查看病情跳过来的
    public static final int TRANSFER_DOCTOR_REQUEST =REQUESTBASE+ 6;//跳转选择医生界面
    public static final int TRANSFER_AGREE_REQUEST =REQUESTBASE+ 7;//转移后，医生选择是否同意发动
    public static final int PATIENT_CYCLE_CHANGE_STEP_REQUEST=REQUESTBASE+ 8;


}
