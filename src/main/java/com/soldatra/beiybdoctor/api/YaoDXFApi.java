/*
 * Declares the app's HTTP contract with its backend as a Retrofit service interface, so Retrofit
 * builds the implementation at runtime from the annotations. Each method is one request: the
 * annotation gives the verb and path, and the parameters fill path segments, query strings, JSON
 * bodies or multipart parts. Almost every method returns an rx Observable that emits the decoded
 * response wrapped in BaseBean; downloadNewVersion instead returns the raw ResponseBody from any
 * full URL. The interface keeps no state, and the requests are independent, so any order between
 * them is set by whoever subscribes.
 */
package com.soldatra.beiybdoctor.api;

import com.soldatra.beiybdoctor.base.BaseBean;
import com.soldatra.beiybdoctor.bean.BillBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddCheckNameRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddCommentsPersonalRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddCommentsVideoRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddHospitalRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddPatientBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddPatientResultBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddPresenceRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.ApplyInfo;
import com.soldatra.beiybdoctor.bean.requestbean.BaseInforRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.BindPatientReportBean;
import com.soldatra.beiybdoctor.bean.requestbean.CheckRoleRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.ConsultationRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.CreateConsultationRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.CreateTransferRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.DeleteCousultRequsetBean;
import com.soldatra.beiybdoctor.bean.requestbean.DoctorListSortRequest;
import com.soldatra.beiybdoctor.bean.requestbean.ExtraInforRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.FindPwdRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.FollowUpInfoRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.FollowUpRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.JoinGroupBean;
import com.soldatra.beiybdoctor.bean.requestbean.JoinLiveRoomBean;
import com.soldatra.beiybdoctor.bean.requestbean.LiveRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.LockedMeetingRoomReqBean;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyCodeBean;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyCycleInfoRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyDoctorInforBean;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyReportBean;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneCodeBean;
import com.soldatra.beiybdoctor.bean.requestbean.PhonePwdCodeBean;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.RegisterRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.ReplayTopicRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.ResetPwdRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.SendConsultationsChatMessage;
import com.soldatra.beiybdoctor.bean.requestbean.SendMessageBean;
import com.soldatra.beiybdoctor.bean.requestbean.SendMessageService;
import com.soldatra.beiybdoctor.bean.requestbean.TransferPutRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.UpdateRoleReqBean;
import com.soldatra.beiybdoctor.bean.requestbean.UserInfoRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.UserJoinedMeetingReqBean;
import com.soldatra.beiybdoctor.bean.requestbean.VistRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.WXBindPhoneRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.WXLoginRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.WXPayRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.WatcherRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.WithdrawalRequsetBean;
import com.soldatra.beiybdoctor.bean.requestbean.ValvoZaTongRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.AccountInfo;
import com.soldatra.beiybdoctor.bean.resultbean.AddCheckNameResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.AudioResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.BannerResult;
import com.soldatra.beiybdoctor.bean.resultbean.CirCleListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.CircleDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.CircleTopResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.CityResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.CommentListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationListBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsChatDetaiAlllBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsChatDetailBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsListKenBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultsBean;
import com.soldatra.beiybdoctor.bean.resultbean.DiagnoseTimesBean;
import com.soldatra.beiybdoctor.bean.resultbean.DoctorIndexBean;
import com.soldatra.beiybdoctor.bean.resultbean.DoctorInforBean;
import com.soldatra.beiybdoctor.bean.resultbean.DoctorInforResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EasemobAcountBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpInfoResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingListResBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingTokenResBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetUserInfoResBean;
import com.soldatra.beiybdoctor.bean.resultbean.GongguanBean;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.HelperMessageResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.bean.resultbean.HomeMessageListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.HospitalListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.InterviewBean;
import com.soldatra.beiybdoctor.bean.resultbean.InterviewListBean;
import com.soldatra.beiybdoctor.bean.resultbean.JoinLiveRoomResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.KeshiLianmengBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveWatherResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LivingBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.MatchTagResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.MedRecordResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.MessageDetailBean;
import com.soldatra.beiybdoctor.bean.resultbean.MessageListBean;
import com.soldatra.beiybdoctor.bean.resultbean.ModifyCodeResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.MoneyDetailBean;
import com.soldatra.beiybdoctor.bean.resultbean.OutpatientPlusResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientHomeBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientInforBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientInforByGroupid;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientMessageBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientMessageResult;
import com.soldatra.beiybdoctor.bean.resultbean.PatientsInforBean;
import com.soldatra.beiybdoctor.bean.resultbean.PortalBean;
import com.soldatra.beiybdoctor.bean.resultbean.ProcessMonthResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ProcessNodeResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ProvinceResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.SchedulePlanResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.SendMessageResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.TransferDetailBean;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionDoctorListBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UpgradeResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UploadResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoNewResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserJoinedMeetingResBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VistResponeBean;
import com.soldatra.beiybdoctor.bean.resultbean.WXBindPhoneResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.WXLoginResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.WXPayOrderResult;
import com.soldatra.beiybdoctor.bean.resultbean.ValvoZaTongResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface YaoDXFApi {

    /**未完成会话列表
     */
    @GET("/v1/consults/{status}")
    Observable<BaseBean<ConsultsBean>> getConsultList(@Path("status") String status);

    //更新
    @GET("/common/upgrade")
    Observable<BaseBean<UpgradeResultBean>> upgrade(@QueryMap Map<String, String> map);

    //下载新版本
    @GET
    Observable<ResponseBody> downloadNewVersion(@Url String url);

    //获取验证码
    @POST("/common/send_verify_code")
    Observable<BaseBean<EmptyBean>> sendPhonecode(@Body PhoneCodeBean phoneRequestBean);

    //校验验证码
    @POST("/common/send_verify_code")
    Observable<BaseBean<EmptyBean>> sendVerifyPhonecode(@Body PhoneCodeBean phoneRequestBean);


    //注册
    @POST("/user/register")
    Observable<BaseBean<LoginResultBean>> register(@Body RegisterRequestBean registerRequestBean);

    //绑定手机号
    @POST("/wechat/bind")
    Observable<BaseBean<WXBindPhoneResultBean>> wxBindPhone(@Body WXBindPhoneRequestBean wxBindPhoneRequestBean);

    //微信登录
    @POST("/wechat/login")
    Observable<BaseBean<WXLoginResultBean>> wxLogin(@Body WXLoginRequestBean wxLoginRequestBean);

    //登录
    @POST("/user/login")
    Observable<BaseBean<LoginResultBean>> login(@Body PhoneRequestBean phoneRequestBean);

    //完善个人信息
    @POST("/user/finish_register")
    Observable<BaseBean<UserInfoResultBean>> perfectInformation(@Body UserInfoRequestBean userInfoRequestBean);

    //找回密码
    @PUT("/retrieve_pwd")
    Observable<BaseBean<EmptyBean>> findPasswordRequest(@Body FindPwdRequestBean findPwdRequestBean);

    //重置密码
    @PUT("/reset_pwd")
    Observable<BaseBean<ModifyCodeResultBean>> resetPasswordRequest(@Body ResetPwdRequestBean resetPwdRequestBean);

    //上传图片
    @POST("/v1/upload")
    @Multipart
    Observable<BaseBean<UploadResultBean>> uploadImg(@Part("type") RequestBody type,  @PartMap Map<String, RequestBody> maps);

    //上传报告
    @POST("/v1/upload")
    @Multipart
    Observable<BaseBean<UploadResultBean>> uploadReportNew(@Part("type") RequestBody type, @PartMap Map<String, RequestBody> maps);

    @POST("/health_check")
    @Multipart
    Observable<BaseBean<UploadResultBean>> uploadReport(@Part("patient_id") RequestBody patiend_id,@Part("check_item_id") RequestBody  check_item_id,@PartMap Map<String, RequestBody> maps);

    /**
     * Posts the same /health_check multipart request as the overload above, but every part comes
     * from the map, so the caller has to add patient_id and check_item_id as entries alongside the
     * report parts. Java picks the overload by parameter count, so a caller passing only a map
     * lands here. An empty map produces a multipart request with no parts, and Retrofit raises an
     * error when it tries to build such a body. Null keys or values are rejected, as in the other
     * overload.
     */
    @POST("/health_check")
    @Multipart
    Observable<BaseBean<UploadResultBean>> uploadReport(@PartMap Map<String, RequestBody> maps);

    //获取个人信息
    @GET("/v1/profile")
    Observable<BaseBean<DoctorInforResultBean>> getDoctorInfo();

    //上传头像
    @POST("/user_staff/avatar")
    @Multipart
    Observable<BaseBean<AvatarResultBean>> uploadAvatar(@PartMap Map<String, RequestBody> maps);


    //提交基本信息
    @PUT("/patient/{patient_id}")
    Observable<BaseBean<EmptyBean>> baseInforPutRequest(@Path("patient_id") String patient_id, @Body BaseInforRequestBean baseInforRequestBean);

    //提交扩展信息
    @PUT("/health_doc/{health_doc_id}")
    Observable<BaseBean<EmptyBean>> extraInforPutRequest(@Path("health_doc_id") String health_doc_id, @Body ExtraInforRequestBean extraInforRequestBean);


    //修改密码
    @POST("/v1/password_reset")
    Observable<BaseBean<EmptyBean>> modifycode(@Body ModifyCodeBean modifyCodeBean);

    //修改手机号获取验证码
    @POST("/v1/verify_code/send")
    Observable<BaseBean<EmptyBean>> getVerCode(@Body PhoneRequestBean phoneRequestBean);

    //新增医院信息
    @POST("/studio/studio_hospital")
    Observable<BaseBean<EmptyBean>> addHospitalInfo(@Body AddHospitalRequestBean addHospitalRequestBean);

    //获取医院列表
    @GET("/studio/studio_hospital")
    Observable<BaseBean<HospitalListResultBean>> getHospitalList();

    //编辑医院信息
    @PUT("/studio/studio_hospital/{hospital_id}")
    Observable<BaseBean<EmptyBean>> editHospitalInfo(@Path("hospital_id") String hospitalid, @Body AddHospitalRequestBean addHospitalRequestBean);

    //新增患者
    @POST("/patient")
    Observable<BaseBean<AddPatientResultBean>> addPatient(@Body AddPatientBean addPatientBean);

    //随访
    @POST("/follow_up")
    Observable<BaseBean<EmptyBean>> sendFollowUp(@Body FollowUpRequestBean followUpRequestBean);

    //随访列表
    @GET("/follow_up/{patient_id}")
    Observable<BaseBean<FollowUpResultBean>> getFollowUpList(@Path("patient_id") String patient_id);

    //获取患者列表
    @GET("/patient")
    Observable<BaseBean<PatientListInforResultBean>> getPatientList(@QueryMap Map<String, Object> map);

    //上传文件
    @Multipart
    @POST("/common/upload")
    Observable<BaseBean<List<AvatarResultBean>>> uploadAlicode(@PartMap Map<String, RequestBody> maps);

    //上传文件
    @POST("/common/upload")
    Observable<BaseBean<List<AvatarResultBean>>> uploadAlicode(@Body MultipartBody body);

    //上传语音
    @Multipart
    @POST("/common/upload_amr")
    Observable<BaseBean<List<AudioResultBean>>> uploadAudio(@PartMap Map<String, RequestBody> maps);

    /*转诊接口*/
    //新增转诊
    @POST("/referral")
    Observable<BaseBean<EmptyBean>> createTransfer(@Body CreateTransferRequestBean addTransferBean);

    //转诊消息列表
    @GET("/referral")
    Observable<BaseBean<TransferListResultBean>> getListDetailReferral(@QueryMap Map<String, Object> map);

    //转诊详情
    @GET("/referral/{referral_id}")
    Observable<BaseBean<TransferDetailBean>> getDetailReferral(@Path("referral_id") String referral_id);

    //转诊状态更改
    @PUT("/referral/{referral_id}")
    Observable<BaseBean<EmptyBean>> transferPutRequest(@Path("referral_id") String referral_id, @Body TransferPutRequestBean transferPutRequestBean);

    /*会诊接口*/
    //患者列表
    @GET("/referral_patient")
    Observable<BaseBean<PatientListInforResultBean>> getTransferPatientList(@QueryMap Map<String, Object> map);

    //新增会诊
    @POST("/consultation")
    Observable<BaseBean<EmptyBean>> createConsultation(@Body CreateConsultationRequestBean addBean);

    //会诊消息列表
    @GET("/consultation/v2")
    Observable<BaseBean<ConsultationListBean>> getListDetailConsultation(@QueryMap Map<String, Object> map);

    //会诊详情
    @GET("/consultation/{consultation_id}")
    Observable<BaseBean<ConsultationListBean.ObjectsBean>> getDetailConsultation(@Path("consultation_id") String referral_id);

    ///会诊状态更改
    @PUT("/consultation/{consultation_id}")
    Observable<BaseBean<EmptyBean>> consultationPutRequest(@Path("consultation_id") String consultation_id, @Body ConsultationRequestBean transferPutRequestBean);

    //联盟信息
    @GET("/league/{league_id}")
    Observable<BaseBean<UnionResultBean>> getUnionInfor(@Path("league_id") String league_id);

    //机构 列表
    @GET("/hospital")
    Observable<BaseBean<UnionListResultBean>> getUnionList(@QueryMap Map<String, String> map);

    //医生 列表
    @GET("/doctor")
    Observable<BaseBean<UnionDoctorListBean>> getUnionDoctorList(@QueryMap Map<String, String> map);

    //医生列表排序
    @PUT("/doctor/rank")
    Observable<BaseBean<EmptyBean>> doctorListSort(@Body DoctorListSortRequest body);

    //科室联盟
    @GET("/v1/department/doctors")
    Observable<BaseBean<List<KeshiLianmengBean>>> getKeshiLianmeng();

    //在线诊室
    @GET("/v1/index")
    Observable<BaseBean<DoctorIndexBean>> getOnlineOffice();


    /*获取会诊次数*/
    @GET("/v1/consultation_order")
    Observable<BaseBean<List<DiagnoseTimesBean>>> getDiagnoseTimes(@Query("diag_date") String data);

    //获取会诊账目明细
    @GET("/v1/money_detail")
    Observable<BaseBean<MoneyDetailBean>> getMoneyDetail(@QueryMap Map<String, String> map);

    /*小e通登陆*/
    @POST("/xiaoetong/login")
    Observable<BaseBean<ValvoZaTongResultBean>> loginValvoZaTong(@Body ValvoZaTongRequestBean body);

    //获取消息列表--医生助手
    @GET("/message")
    Observable<BaseBean<HelperMessageResultBean>> getMessageListDetailHelper(@QueryMap Map<String, Object> map);

    //获取消息列表--新建会诊
    @GET("/message?message_type=consult")
    Observable<BaseBean<EmptyBean>> getMessageListDetailConsult();

    // 获取消息列表--转诊
    @GET("/message")
    Observable<BaseBean<TransferListDetailResultBean>> getMessageListDetailReferral(@QueryMap Map<String, Object> map);

    //安装信息上报
    @GET("/v1/install")
    Observable<BaseBean<EmptyBean>> getInstall(@QueryMap Map<String, String> map);

    //删除诊断记录
    @HTTP(method = "DELETE", path = "/v1/del_msg/{msg_id}", hasBody = true)
    Observable<BaseBean<EmptyBean>> deleteMsg(@Path("msg_id") String msg_id);

    //删除检查报告
    @HTTP(method = "DELETE", path = "/check_report/{check_report_id}", hasBody = false)
    Observable<BaseBean<EmptyBean>> deleteReport(@Path("check_report_id") String msg_id);


    //获取账户信息
    @GET("/staff/cash")
    Observable<BaseBean<AccountInfo>> cash();

    //通过手机验证码重置密码
    @POST("/v1/pwd_reset")
    Observable<BaseBean<EmptyBean>> resetPhonepwd(@Body PhonePwdCodeBean phonePwdCodeBean);

    //获取微信prepayId
    @POST("/wx/pay/reward")
    Observable<BaseBean<WXPayOrderResult>> reward(@Body WXPayRequestBean wxPayRequestBean);

    //获取用户信息
    @GET("/user_staff/current_user_info")
    Observable<BaseBean<UserInfoNewResultBean>> getStaffIdentities();

    //开户信息提交
    @POST("/staff/cash/apply")
    Observable<BaseBean<EmptyBean>> apply(@Body ApplyInfo info);

    //个人账单
    @GET("/staff/bill")
    Observable<BaseBean<List<BillBean>>> bill();

    //提现申请接口
    @POST("/v1/withdraw")
    Observable<BaseBean<EmptyBean>> submitWithdrawal(@Body WithdrawalRequsetBean withdrawalRequsetBean);

    //新增核查项
    @POST("/check_item")
    Observable<BaseBean<AddCheckNameResultBean>> addCheckName(@Body AddCheckNameRequestBean addCheckNameRequestBean);

    //修改核查项
    @PUT("/check_report/{check_report_id}")
    Observable<BaseBean<EmptyBean>> putReportName(@Path("check_report_id") int check_report_id, @Body ModifyReportBean modifyReportBean);

    //修改报告名称
    @POST("/v1/patient/files/{id}")
    Observable<BaseBean<EmptyBean>> modifyReportName(@Path("id") String id, @Body ModifyReportBean modifyReportBean);

    //个人动态-私信列表
    @GET("/v2/msg")
    Observable<BaseBean<PatientMessageBean>> getPatientMessage();

    //详细消息记录
    @GET("/v1/health_report/comment/list/{patient_id}")
    Observable<BaseBean<List<PatientMessageResult>>> getPatientMessage(@Path("patient_id") String patient_id);

    //发送详细消息记录
    @POST("/v1/health_report/comment")
    Observable<BaseBean<SendMessageResultBean>> sendBingan(@Body SendMessageBean sendMessageBean);

    //获取首页信息
    @GET("/v1/portal")
    Observable<BaseBean<PortalBean>> getPortal();

    //消息列表
    @GET("/v1/msgs")
    Observable<BaseBean<List<InterviewListBean>>> getInterviewList(@QueryMap Map<String, String> map);

    //发送消息
    @POST("/v1/send_msg")
    Observable<BaseBean<EmptyBean>> send_msg(@Body InterviewBean interviewBean);

    //消息详情
    @GET("/v1/video/msgs/{id}")
    Observable<BaseBean<MessageDetailBean>> getMessageDetail(@Path("id") String id);

    //删除消息
    @HTTP(method = "DELETE", path = "v1/video/msgs/{id}", hasBody = true)
    Observable<BaseBean<EmptyBean>> deleteTrain(@Path("id") String id);

    //获取消息列表
    @GET("/v1/video/msgs")
    Observable<BaseBean<List<MessageListBean>>> getMessageList();

    //加入讨论组
    @POST("/v1/join_group")
    Observable<BaseBean<EmptyBean>> joinGroup(@Body JoinGroupBean joinGroupBean);

    //获取演示医生信息
    @GET("/v1/doctor/{doctor_id}/info")
    Observable<BaseBean<VideoBean>> getStation(@Path("doctor_id") String id);

    //获取视频列表
    @GET("/video/video")
    Observable<BaseBean<VideoResultBean>> getVideoList(@QueryMap Map<String, Integer> map);

    //获取视频详情
    @GET("/video/video/{id}")
    Observable<BaseBean<VideoDetailResultBean>> getVideoDetailResult(@Path("id") String id);


    //获取视频详细信息
    @GET("/v1/video/detail/{video_id}")
    Observable<BaseBean<VideoDetailBean>> getVideoDetail(@Path("video_id") String id);

    //清空消息
    @HTTP(method = "DELETE", path = "/v1/video/msgs/clean", hasBody = true)
    Observable<BaseBean<EmptyBean>> deleteClean();

    //讲座列表
    @GET("/video_meeting/video_meeting")
    Observable<BaseBean<LiveResultBean>> getLiveList();

    //讲座列表
    @GET("/video_meeting/video_meeting/v2")
    Observable<BaseBean<List<LivingBean>>> getLiveListv2();

    //讲座详情
    @GET("/video_meeting/video_meeting/{id}")
    Observable<BaseBean<LiveDetailResultBean>> getLiveDetail(@Path("id") String id);

    //加入直播间
    @POST("/video_meeting/join")
    Observable<BaseBean<JoinLiveRoomResultBean>> joinLiveRoom(@Body JoinLiveRoomBean joinSubjectPeopleRequestBean);

    //关闭直播
    @PUT("video_meeting/video_meeting/{id}")
    Observable<BaseBean<EmptyBean>> close(@Path("id") String id, @Body LiveRequestBean liveRequestBean);

    //视频详情评论
    @POST("/v1/video/comment/add")
    Observable<BaseBean<EmptyBean>> addCommentsVideo(@Body AddCommentsVideoRequestBean addCommentsVideoRequestBean);

    //获取对话详情
    @GET("/chat/{chat_id}/detail")
    Observable<BaseBean<ConsultationsChatDetaiAlllBean>> getConsultationsChatDetail(@Path("chat_id") String chat_id, @QueryMap Map<String, Object> map);

    //获取讨论组列表
    @GET("/chat/list")
    Observable<BaseBean<List<ConsultationsListKenBean>>> getConsultationsChatList(@QueryMap Map<String, Object> map);

    //病历列表
    @GET("/v2/patients")
    Observable<BaseBean<PatientsInforBean>> getPatients();

    //获取 个人详情
    @GET("/v1/patient/base/{id}")
    Observable<BaseBean<PatientHomeBean>> getPatientInfor(@Path("id") String patient_id);

    //获取个人信息
    @GET("/v1/patient/{patient_id}")
    Observable<BaseBean<PatientInforBean>> getPatient(@Path("patient_id") String patient_id);

    //提问回复
    @POST("/v1/consults/{id}/reply")
    Observable<BaseBean<EmptyBean>> sendMassageService(@Path("id") String id, @Body SendMessageService sendMessageService);


    //退出会话
    @HTTP(method = "DELETE", path = "/v1/exit_consult", hasBody = true)
    Observable<BaseBean<EmptyBean>> deleteCousult(@Body DeleteCousultRequsetBean body);

    //广告
    @GET("/ad")
    Observable<BaseBean<BannerResult>> ad();

    //查历史病例
    @GET("/health/drags/history")
    Observable<BaseBean<List<MedRecordResultBean>>> getMedRecordList(@QueryMap Map<String, Object> map);

    //病历
    @GET("/patient/{patient_id}")
    Observable<BaseBean<HealthFileResultBean>> getHealthFile(@Path("patient_id") String patient_id);

    //核查项目列表
    @GET("/check_item")
    Observable<BaseBean<List<ReportNameResultBean>>> getReportModel(@QueryMap Map<String, String> map);

    //核查项目列表
    @GET("/check_item/v2")
    Observable<BaseBean<List<ReportNameResultBean>>> getReportModelV2(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters and sends a plain GET for the province region list. The result is
     * emitted as a BaseBean wrapping ProvinceResultBean. It is independent of every other call and
     * can be subscribed to again to reload the list, and each subscription makes a new request.
     */
    @GET("/common/region/province")
    Observable<BaseBean<ProvinceResultBean>> getProvince();

    /**
     * Sends the argument as the province_code query parameter, and Retrofit URL-encodes it. If the
     * argument is null, Retrofit leaves the parameter out and the request goes to
     * /common/region/city with no filter. An empty string is still sent, as province_code= with no
     * value. The cities come back wrapped in BaseBean as CityResultBean.
     */
    @GET("/common/region/city")
    Observable<BaseBean<CityResultBean>> getCity(@Query("province_code") String province);

    /*绑定随访信息*/
    @POST("/v1/patient/bind_files")
    Observable<BaseBean<EmptyBean>> bindPatientReport(@Body BindPatientReportBean bindPatientReportBean);

    /*报告名称*/
    @GET("/v1/check_templates")
    Observable<BaseBean<List<GongguanBean>>> getCheck();


    /*查看消息*/
    @GET("/home_message")
    Observable<BaseBean<HomeMessageListResultBean>> getHomeMessage(@QueryMap Map<String, Object> map);

    /*获取首页信息*/
    @GET("/v2/portal")
    Observable<BaseBean<HomeBean>> getHome();

    /*医生资料*/
    @GET("/user_staff/{user_staff_id}")
    Observable<BaseBean<HomeBean>> getUserInfor(@Path("user_staff_id") String id);

    /*修改医生信息*/
    @PUT("/user_staff/{user_staff_id}")
    Observable<BaseBean<HomeBean>> modifyDoctorInfo(@Path("user_staff_id") String id, @Body ModifyDoctorInforBean body);

    /*视频列表*/
    @GET("/live_video/live_video")
    Observable<BaseBean<VideoListResultBean>> videoList();

    /*直播观看回放接口*/
    @POST("/live_video/live_video/look_back_watch")
    Observable<BaseBean<LiveWatherResultBean>> lookBackWatch(@Body WatcherRequestBean body);

    /*直播观看*/
    @POST("/live_video/live_video/watch")
    Observable<BaseBean<LiveWatherResultBean>> watch(@Body WatcherRequestBean body);

    /*直播预约*/
    @POST("/live_video/live_video/subscribe")
    Observable<BaseBean<LiveWatherResultBean>> subscribe(@Body WatcherRequestBean body);

    /*访问统计*/
    @POST("/statistic/visit")
    Observable<BaseBean<VistResponeBean>> visit(@Body VistRequestBean body);

    //----------消息---------

    /*搜索患者*/
    @GET("/v2/patient/search")
    Observable<BaseBean<PatientsInforBean>> getSearchPatients(@Query("name") String name);

    //发送消息
    @POST("/chat/{chat_id}/reply")
    Observable<BaseBean<ConsultationsChatDetailBean>> sendConsultationsChatMassage(@Path("chat_id") String chat_id, @Body SendConsultationsChatMessage sendConsultationsChatMessage);

    //----------圈子---------

    /*帖子列表*/
    @GET("/toutiao/group/group_topic_list")
    Observable<BaseBean<CirCleListResultBean>> getCircleList(@QueryMap Map<String, Object> map);

    /*圈子详情*/
    @GET("/toutiao/group/group_detail/{group_id}")
    Observable<BaseBean<CircleTopResultBean>> getCircleTop(@Path("group_id") String group_id);

    /*删除帖子*/
    @DELETE("/toutiao/group/topic/{topic_id}")
    Observable<BaseBean<EmptyBean>> deleteTopic(@Path("topic_id") String topic_id);

    /*删除评论*/
    @DELETE("/toutiao/group/topic_comment/{topic_id}")
    Observable<BaseBean<EmptyBean>> deleteTopicComment(@Path("topic_id") String topic_id);

    /*个群讨论帖子详情*/
    @GET("/toutiao/group/topic_detail/{id}")
    Observable<BaseBean<CircleDetailResultBean>> getCircleDetail(@Path("id") String id);

    /*个群讨论帖子评论列表*/
    @GET("/toutiao/group/topic_comment_list/{id}")
    Observable<BaseBean<CommentListResultBean>> getCircleCommentList(@Path("id") String id, @QueryMap Map<String, Object> map);

    /*回复帖子*/
    @POST("/toutiao/group/create_topic_comment")
    Observable<BaseBean<CommentListResultBean.CommentsBean>> replayTopicDetail(@Body ReplayTopicRequestBean body);

    /**
     * 获取诊后随访列表
     */
    @GET("/common/info")
    Observable<BaseBean<FollowUpInfoResultBean>> getFollowUpInfoList(@QueryMap Map<String, Object> map);

    /**
     * 获取诊后随访详情
     */
    @GET("/common/info/{id}")
    Observable<BaseBean<FollowUpInfoResultBean.ObjectsBean>> getFollowUpInfo(@Path("id") String id);

    /**
     * 提交诊后随访
     */
    @POST("/common/info/send_follow_up_info")
    Observable<BaseBean<EmptyBean>> sendFollowUpInfo(@Body FollowUpInfoRequestBean body);

    /**
     * 结束病程阶段
     */
    @PUT("/disease_process/end_disease_process/{id}")
    Observable<BaseBean<EmptyBean>> endCycleInfo(@Path("id") String id);

    /**
     * 开启新的病程阶段
     */
    @POST("/disease_process/start_disease_process/{id}")
    Observable<BaseBean<EmptyBean>> startNewCycle(@Path("id") String id);

    /**
     * 编辑病程阶段
     */
    @PUT("/disease_process/update_disease_process/{id}")
    Observable<BaseBean<EmptyBean>> modifyCycleInfo(@Path("id") String id, @Body ModifyCycleInfoRequestBean body);

    //获取擅长项目列表
    @GET("/user_staff/good_at_item")
    Observable<BaseBean<MatchTagResultBean>> getGoodAtList(@QueryMap Map<String, String> map);

    //上传个人图片
    @POST("/user_staff/image")
    Observable<BaseBean<EmptyBean>> addPresence(@Body AddPresenceRequestBean body);

    //获取患者病程信息
    @GET("/disease_process/patient_disease_process/{id}")
    Observable<BaseBean<PatientCycleInfoResultBean>> getPatientCycleInfo(@Path("id") String id);

    //获取科室工作流统计数据——按时间排序病历流转状况
    @GET("/statistics/process_month")
    Observable<BaseBean<List<ProcessMonthResultBean>>> getProcessMonth(@QueryMap Map<String, Object> map);

    //获取科室工作流统计数据——病历当前流转状况
    @GET("/statistics/process_node")
    Observable<BaseBean<ProcessNodeResultBean>> getProcessNode(@QueryMap Map<String, Object> map);

    //切换当前人员的身份
    @POST("/user/change_identity")
    Observable<BaseBean<LoginResultBean>> checkRole(@Body CheckRoleRequestBean body);

    //获取各环节转化率
    @GET("/statistics/process_converse_rate")
    Observable<BaseBean<ProcessNodeResultBean>> getProcessConverseRate(@QueryMap Map<String, Object> map);

    //获取门诊预约列表
    @GET("/studio/studio/appoints")
    Observable<BaseBean<OutpatientPlusResultBean>> getOutpatientPlusList(@QueryMap Map<String, Object> map);

    //审核接口
    @PUT("/studio/studio/appoint/{aid}")
    Observable<BaseBean<EmptyBean>> cancelAppoints(@Path("aid") String aid, @Body Map<String, String> body);

    //获取排班列表
    @GET("/studio/studio_hospital/schedule")
    Observable<BaseBean<List<SchedulePlanResultBean>>> getSchedulePlan(@QueryMap Map<String, Object> map);

    //新增|修改排班
    @POST("/studio/studio_hospital/schedule/update")
    Observable<BaseBean<EmptyBean>> updateSchedulePlan(@Body Map<String, Object> body);

    //获取职称接口
    @GET("/common/setting/doctor_title")
    Observable<BaseBean<List<String>>> getSettingDoctorTitle();

    //获取职称列表
    @GET("/common/doctor_title")
    Observable<BaseBean<List<String>>> getDoctorTitle();

    //获取登陆用户信息——meetingSDK调用
    @GET("/meeting/current_user_profile")
    Observable<BaseBean<GetUserInfoResBean>> getXinglinUserInfo();

    //获取当前用户正在参加的会议——meetingSDK调用
    @GET("/meeting/meeting/joining")
    Observable<BaseBean<UserJoinedMeetingResBean>> getUserJoinedMeeting(@Query("user_id") int user_id);

    //获取会议鉴权token——meetingSDK调用
    @GET("/meeting/room/{meeting_id}/token")
    Observable<BaseBean<GetMeetingTokenResBean>> getMeetingToken(@Path("meeting_id") String meeting_id);

    //更新用户角色——meetingSDK调用
    @PUT("/meeting/meeting/{meeting_id}/role/update")
    Observable<BaseBean<EmptyBean>> updateRole(@Path("meeting_id") String meeting_id, @Body UpdateRoleReqBean updateRoleReqBean);

    //获取当前用户已创建或可加入的会议列表——meetingSDK调用
    @GET("/meeting/meetings")
    Observable<BaseBean<GetMeetingListResBean>> getMeetingList(@QueryMap Map<String, Object> map);

    //获取会议详情
    @GET("/meeting/meeting/{meeting_id}")
    Observable<BaseBean<GetMeetingListResBean.MeetingsBean>> getMeetingDetail(@Path("meeting_id") String meeting_id);

    //踢出用户——meetingSDK调用
    @POST("/meeting/meeting/{meeting_id}/kickoff")
    Observable<BaseBean<EmptyBean>> kickOffUser(@Path("meeting_id") String meeting_id, @Body UserJoinedMeetingReqBean body);

    //会议室加锁與解锁——meetingSDK调用
    @PUT("/meeting/meeting/{meeting_id}/update")
    Observable<BaseBean<EmptyBean>> lockedMeetingRoom(@Path("meeting_id") String meeting_id, @Body LockedMeetingRoomReqBean body);

    //根据环信gid拿用户信息
    @GET("/v1/huanxin/group/{id}")
    Observable<BaseBean<PatientInforByGroupid>> getPatientBygroupid(@Path("id") String id);

    //医生人脉信息
    @GET("/v1/doctor/detail/{doctor_id}")
    Observable<BaseBean<DoctorInforBean>> getDoctorInfor(@Path("doctor_id") String doctor_id);

    //个人评论
    @POST("/v1/video/comment/add")
    Observable<BaseBean<EmptyBean>> addCommentsPersonal(@Body AddCommentsPersonalRequestBean addCommentsWHRequestBean);

    //获取医生资料（环信账号等信息）
    @GET("/v1/huanxin_account")
    Observable<BaseBean<EasemobAcountBean>> getEasemoboCount();

}
