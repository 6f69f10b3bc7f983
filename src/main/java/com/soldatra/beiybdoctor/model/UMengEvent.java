/*
 * Holds pairs of UMeng analytics event ids and readable labels for screens and buttons across the
 * app, grouped by area: password recovery, login, home, transfer, follow-up, patients, department
 * union, the user's own page and messages. It also has one static method, umEvent, that reports a
 * pair through MobclickAgent. Callers pass an id constant and its matching _LABEL constant
 * together; nothing here ties the two, so a mismatched pair is sent as given. Reporting depends on
 * the shared switch Constants.UMeng; while it is false, every call does nothing.
 */
package com.soldatra.beiybdoctor.model;

import android.content.Context;

import com.soldatra.beiybdoctor.constants.Constants;
import com.umeng.analytics.MobclickAgent;

/**
 * All members are static, so the constants and umEvent are used through the class name and no
 * instance is needed.
 */
public class UMengEvent {

    //找回密码
    public static String FORGET_CODE = "forget_code";
    /**
     * Each _LABEL string goes with the id just above it. The id is the key the event is counted
     * under, and the label is sent with it as the event's label value.
     */
    public static String FORGET_CODE_LABEL = "登录页_找回密码按钮";
    /**
     * The password recovery ids share the forget_ prefix. Their labels name the screen first, then
     * the action, split by an underscore.
     */
    public static String FORGET_PHONE_CODE = "forget_phone_code";
    public static String FORGET_PHONE_CODE_LABEL = "找回密码_获取验证码";
    public static String FORGET_CODE_SUBMIT = "forget_code_submit";
    public static String FORGET_CODE_SUBMIT_LABEL = "找回密码_提交密码";

    /**
     * 登录
     */
    //登录按钮
    public static String LOGIN_BTN = "login_btn";
    /**
     * The tap has its own id, separate from LOGIN_SUCCEED and LOGIN_FAILD below, so a report can
     * count taps and outcomes apart.
     */
    public static String LOGIN_BTN_LABEL="登录页_登录按钮";
    //设置密码
    public static String SET_CODE = "set_code";
    public static String SET_CODE_LABEL = "登录_设置密码";
    /**
     * Opening the set-password step and submitting it are two ids, so counts of the two can be
     * compared.
     */
    public static String SET_CODE_SUBMIT = "set_code_submit";
    public static String SET_CODE_SUBMIT_LABEL = "登录_提交设置密码";
    public static String LOGIN_SUCCEED = "login_succeed";
    public static String LOGIN_SUCCEED_LABEL = "登录页_登录成功";
    /**
     * The id keeps the spelling login_faild; events are keyed by this exact string, so changing it
     * would start a separate series from earlier data.
     */
    public static String LOGIN_FAILD = "login_faild";
    public static String LOGIN_FAILD_LABEL = "登录页_登录失败";


    /**
     * 首页
     */
    //转诊
    public static String HOME_TRANSFER = "home_transfer";
    public static String HOME_TRANSFER_LABEL = "首页_转诊按钮";
    //添加患者
    public static String PATIENT_ADD_PATIEN = "home_add_patient";
    /**
     * Despite the PATIENT_ prefix of the field name, both the id and the label belong to the home
     * screen (home_ and 首页_), as do the next two pairs.
     */
    public static String PATIENT_ADD_PATIEN_LABEL = "首页_添加患者";
    //患者统计
    public static String PATIENT_TONG_JI = "home_Patient_tong_ji";
    /**
     * The id mixes case (home_Patient_tong_ji), and umEvent passes it on unchanged.
     */
    public static String PATIENT_TONG_JI_LABEL = "首页_患者统计";
    //患者列表
    public static String HOME_PATIENT_LIST = "home_patient_list";
    public static String HOME_PATIENT_LIST_LABEL = "首页_患者列表";

    //发转诊
    public static String SEND_TRANSFER = "send_transfer";
    /**
     * Most transfer labels name only the action with no screen prefix, unlike the home labels
     * above. CREATE_TRANSFER_CENTER_LABEL and CREATE_TRANSFER_PATIENT_LABEL are the two exceptions
     * in this group.
     */
    public static String SEND_TRANSFER_LABEL = "发转诊按钮";
    //收转诊
    public static String RECEIVE_TRANSFER= "receive_transfer";
    public static String RECEIVE_TRANSFER_LABEL = "收转诊按钮";
    //转诊消息
    public static String TRANSFER_MESSAGE = "transfer_message";
    public static String TRANSFER_MESSAGE_LABEL = "转诊消息";
    //转诊详情
    public static String TRANSFER_DETAIL = "transfer_detail";
    public static String TRANSFER_DETAIL_LABEL = "转诊详情";
    //转诊取消
    public static String CANCEL_TRANSFER = "cancel_transfer";
    public static String CANCEL_TRANSFER_LABEL = "转诊取消";
    //转诊患者已到中心
    public static String AWAIT_TRANSFER = "await_transfer";
    public static String AWAIT_TRANSFER_LABEL = "转诊患者已到中心";
    //转诊审核拒绝
    public static String REJECT_TRANSFER = "reject_transfer";
    public static String REJECT_TRANSFER_LABEL = "转诊审核拒绝";
    //转诊审核拒绝提交理由
    public static String REJECT_TRANSFER_REASON = "reject_transfer_reason";
    /**
     * Rejecting a transfer and submitting the reason are two events, so the two steps can be
     * counted apart.
     */
    public static String REJECT_TRANSFER_REASON_LABEL = "转诊拒绝理由提交";
    //转诊审核通过
    public static String AGREE_TRANSFER = "agree_transfer";
    public static String AGREE_TRANSFER_LABEL = "转诊审核通过";
    //新建转诊_选择中心
    public static String CREATE_TRANSFER_CENTER = "create_transfer_center";
    public static String CREATE_TRANSFER_CENTER_LABEL = "新建转诊_选择中心";
    //新建转诊_选择患者
    public static String CREATE_TRANSFER_PATIENT = "create_transfer_patient";
    public static String CREATE_TRANSFER_PATIENT_LABEL = "新建转诊_选择患者";

    //发转诊详情
    public static String SEND_TRANSFER_DETAIL = "send_transfer_detail";
    /**
     * Sent and received transfer details each have their own id, apart from the shared
     * TRANSFER_DETAIL pair above.
     */
    public static String SEND_TRANSFER_DETAIL_LABEL ="发转诊详情";
    //收转诊详情
    public static String RECEIVE_TRANSFER_DETAIL = "receive_transfer_detail";
    public static String RECEIVE_TRANSFER_DETAIL_LABEL ="收转诊详情";

    /**
     * 发随访
     */
    //发随访页面
    public static String INTERVIEW_DETAIL = "interview_detail";
    public static String INTERVIEW_DETAIL_LABEL = "发随访页面";
    //发随访_批量随访
    public static String INTERVIEW_BATCH = "interview_batch";
    public static String INTERVIEW_BATCH_LABEL = "发随访_批量随访";
    //发随访_取消批量
    public static String INTERVIEW_CANCEL = "interview_cancel";
    /**
     * This pair marks leaving batch mode on the follow-up screen; its label reads 发随访_取消批量.
     */
    public static String INTERVIEW_CANCEL_LABEL = "发随访_取消批量";
    //发随访_单个随访
    public static String INTERVIEW_SINGLE = "interview_single";
    public static String INTERVIEW_SINGLE_LABEL = "发随访_单个随访";
    //发随访_下一步
    public static String INTERVIEW_NEXT = "interview_next";
    public static String INTERVIEW_NEXT_LABEL = "发随访_下一步";
    //发随访_搜索病人
    public static String INTERVIEW_SEARCH_PATIENT = "interview_search_patient";
    /**
     * The field comment above says 病人 while the label says 患者; only the label string is sent.
     */
    public static String INTERVIEW_SEARCH_PATIENT_LABEL = "发随访_搜索患者";
    //提交随访
    public static String INTERVIEW_SUBMIT = "interview_submit";
    public static String INTERVIEW_SUBMIT_LABEL = "提交随访";
    //随访列表
    public static String INTERVIEW_LIST = "interview_list";
    /**
     * INTERVIEW_LIST carries its own label text, distinct from INTERVIEW_SUBMIT, so these two events
     * can be told apart by their id and by their label.
     */
    public static String INTERVIEW_LIST_LABEL = "随访列表";
    //发随访_选择病人
    public static String INTERVIEW_SELECT_PATIENT = "interview_select_patient";
    /**
     * This label differs from ADD_REPORT_ADD_PATIENT_SUBMIT_LABEL, as does the event id, so reports
     * grouped by label keep the two events apart.
     */
    public static String INTERVIEW_SELECT_PATIENT_LABEL = "发随访_选择患者";

    /**
     * 患者
     */
    //患者报告
    public static String PATIENT_REPORT = "patient_report";
    public static String PATIENT_REPORT_LABEL = "患者报告";
    //患者列表-添加患者
    public static String PATIENT_LIST_ADD_PATIENT = "patient_list_add_patient";
    /**
     * This label has three parts, like ADD_REPORT_ADD_PATIENT_SUBMIT_LABEL below. That keeps
     * adding a patient from the patient list apart from adding one while uploading a report.
     */
    public static String PATIENT_LIST_ADD_PATIENT_LABEL = "患者列表_添加患者_普通";
    //搜索患者列表
    public static String SEARCH_PATIENT_LIST = "search_patient_list";
    public static String SEARCH_PATIENT_LIST_LABEL = "搜索患者列表";
    //患者报告_添加报告
    public static String PATIENT_REPORT_ADD_REPORT = "patient_report_add_report";
    public static String PATIENT_REPORT_ADD_REPORT_LABEL = "患者报告_添加报告";
    //患者报告-报告检查项搜索
    public static String REPORT_NAME_SEARCH = "report_name_search";
    /**
     * Searching report check items and picking or adding one (REPORT_NAME, REPORT_NAME_ADD) are
     * separate events.
     */
    public static String REPORT_NAME_SEARCH_LABEL = "搜索报告检查项";
    //患者报告-报告检查项
    public static String REPORT_NAME = "report_name";
    public static String REPORT_NAME_LABEL = "报告检查项";
    //患者报告-报告检查项-添加
    public static String REPORT_NAME_ADD = "report_name_add";
    public static String REPORT_NAME_ADD_LABEL = "添加报告检查项";
    //传报告-患者列表
    public static String ADD_REPORT_SELECT_PATIENT = "add_report_select_patient";
    /**
     * These two pairs cover the patient list reached from the upload-report path, with ids under
     * the add_report_ prefix.
     */
    public static String ADD_REPORT_SELECT_PATIENT_LABEL = "传报告_患者列表";
    //传报告-患者列表-添加患者
    public static String ADD_REPORT_ADD_PATIENT_SUBMIT = "add_report_add_patient_submit";
    public static String ADD_REPORT_ADD_PATIENT_SUBMIT_LABEL = "传报告_患者列表_添加患者";

    //患者详情
    public static String PATIENT_DETAIL = "patient_detail";
    public static String PATIENT_DETAIL_LABEL = "患者详情";
    //患者详情-上传报告
    public static String PATIENT_DETAIL_ADD_REPORT = "patient_detail_add_report";
    /**
     * Each pair from here to PATIENT_DETAIL_EXTRA prefixes its label with 患者详情_, so they group
     * together in label-sorted reports.
     */
    public static String PATIENT_DETAIL_ADD_REPORT_LABEL = "患者详情_上传报告";
    //患者详情-发随访
    public static String PATIENT_DETAIL_ADD_INTERVIEW = "patient_detail_add_interview";
    public static String PATIENT_DETAIL_ADD_INTERVIEW_LABEL = "患者详情_发随访";
    //患者详情-转诊
    public static String PATIENT_DETAIL_TRANSFER = "patient_detail_transfer";
    public static String PATIENT_DETAIL_TRANSFER_LABEL = "患者详情_转诊";
    //患者详情-更多报告
    public static String PATIENT_DETAIL_MORE = "patient_detail_more";
    public static String PATIENT_DETAIL_MORE_LABEL = "患者详情_更多报告";
    //患者详情-基础信息
    public static String PATIENT_DETAIL_BASE = "patient_detail_base";
    public static String PATIENT_DETAIL_BASE_LABEL = "患者详情_基础信息";
    //患者详情-附加信息
    public static String PATIENT_DETAIL_EXTRA = "patient_detail_extra";
    public static String PATIENT_DETAIL_EXTRA_LABEL = "患者详情_附加信息";

    /**
     * 科室联盟
     */
    //科室联盟列表
    public static String UNION_LIST = "union_list";
    public static String UNION_LIST_LABEL = "科室联盟列表";
    //医生列表
    public static String DOCTOR_LIST = "doctor_list";
    /**
     * The doctor list labels are prefixed with the screen they belong to, 科室联盟_ or 医生列表_.
     */
    public static String DOCTOR_LIST_LABEL = "科室联盟_医生列表";
    //医生列表_医生风采
    public static String DOCTOR_PRESENCE = "doctor_presence";
    public static String DOCTOR_PRESENCE_LABEL = "医生列表_医生风采";
    //搜索医院
    public static String DOCTOR_SEARCH = "doctor_search";
    public static String DOCTOR_SEARCH_LABEL = "搜索医院";
    //医生排序按钮
    public static String DOCTOR_SORT = "doctor_sort";
    public static String DOCTOR_SORT_LABEL = "医生排序按钮";
    //医生排序提交
    public static String DOCTOR_SORT_SUBMIT = "doctor_sort_submit";
    /**
     * Opening the sort control and confirming the sort are two events, DOCTOR_SORT and this one.
     */
    public static String DOCTOR_SORT_SUBMIT_LABEL = "医生排序按钮提交";

    /**
     * 我的
     */
    //版本升级
    public static String USER_UPDATE = "user_update";
    /**
     * The user's own page events share the user_ id prefix, except SHARE_CARD, which uses share_.
     */
    public static String USER_UPDATE_LABEL = "版本升级";
    //我的设置
    public static String USER_SET = "user_set";
    public static String USER_SET_LABEL = "我的设置";
    //关于我们
    public static String USER_ABOUT = "user_about";
    public static String USER_ABOUT_LABEL = "关于我们";
    //退出登录
    public static String USER_LOGIN_OUT = "user_login_out";
    public static String USER_LOGIN_OUT_LABEL = "退出登录";
    //我的名片
    public static String USER_CARD = "user_card";
    public static String USER_CARD_LABEL = "我的名片";
    //分享名片
    public static String SHARE_CARD = "share_card";
    public static String SHARE_CARD_LABEL = "分享名片";

    //我的名片_更改头像
    public static String MODIFY_AVATAR = "modify_avatar";
    /**
     * The card-editing labels drop the 我的名片_ prefix used in the field comments and name only the
     * change.
     */
    public static String MODIFY_AVATAR_LABEL = "修改头像";
    //我的名片_更改资料
    public static String MODIFY_INFORMATION = "modify_information";
    public static String MODIFY_INFORMATION_LABEL = "修改资料";
    //我的名片_更改工作年份
    public static String MODIFY_WORK = "modify_work";
    public static String MODIFY_WORK_LABEL = "修改工作年份";
    //我的名片_更改个人风采
    public static String MODIFY_PRESENCE = "modify_presence";
    public static String MODIFY_PRESENCE_LABEL = "修改个人风采";
    //我的名片_更改个人擅长
    public static String MODIFY_GOODAT = "modify_goodat";
    public static String MODIFY_GOODAT_LABEL = "修改个人擅长";
    //我的名片_更改个人寄语
    public static String MODIFY_WISH = "modify_wish";
    public static String MODIFY_WISH_LABEL = "修改个人寄语";
    //我的名片_更改个人简介
    public static String MODIFY_INTRODUCE = "modify_introduce";
    public static String MODIFY_INTRODUCE_LABEL = "修改个人简介";

    /**
     * 消息
     */
    //消息小助手
    public static String ROBOT_MESSAGE = "robot_message";
    /**
     * The message events have no common id prefix.
     */
    public static String ROBOT_MESSAGE_LABEL = "消息小助手";
    //删除消息
    public static String DELETE_MESSAGE = "delete_message";
    public static String DELETE_MESSAGE_LABEL = "删除消息";


    /**
     * Sends one custom event through MobclickAgent.onEvent, the overload taking a Context, event
     * id and label. The context, id and label are handed on without checks, so a null or
     * mismatched pair reaches the SDK unchanged.
     */
    public static void umEvent(Context context, String event, String label) {
        // While Constants.UMeng is false, nothing is sent and no error is raised, so callers need
        // no check of their own.
        if(Constants.UMeng){
            // For example, umEvent(ctx, LOGIN_BTN, LOGIN_BTN_LABEL) records one login_btn event
            // with label 登录页_登录按钮.
            MobclickAgent.onEvent(context, event, label);
        }
    }
}
