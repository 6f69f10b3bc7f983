/*
 * Shows the doctor's patient list with pull-to-refresh paging, and reuses the same screen as a
 * patient picker whose behaviour is chosen by the integer "type" extra read in initView. Type 0
 * opens a patient's detail page, type 1 chains report-name selection, album picking and a
 * per-image upload, type 2 hands the chosen patient back to the caller, and type 3 checks for
 * pending consultations before creating a free one. The fields page, keyword, size and noMore
 * carry paging state between onRefresh, initData and getPatientList. patient_id and check_item_id
 * are filled by earlier steps of the report flow and read later by the upload requests. Results
 * from launched screens come back through onActivityResult, keyed by the request-code fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.PatientListAdapter;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.SubmitReportEvent;
import com.soldatra.beiybdoctor.bean.requestbean.BindPatientReportBean;
import com.soldatra.beiybdoctor.bean.requestbean.CreateConsultationRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationListBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientsInforBean;
import com.soldatra.beiybdoctor.bean.resultbean.UploadResultBean;
import com.soldatra.beiybdoctor.dialog.Bind_Report_Dialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.dialog.load.EasyProgressDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//患者通讯录Activity
public class PatientActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener{

	@Bind(R.id.iv_back)TextView mIvback;

	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_right_add)
	TextView mTvRightAdd;
	@Bind(R.id.ll_search)
	LinearLayout mLlSearch;
    @Bind(R.id.patient_listview)
    MyListView mPatientListview;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_new)
    TextView tv_new;
	@Bind(R.id.linear_reload_layout)
	LinearLayout mLinearReloadLayout;
	@Bind(R.id.relative_empty_layout)
	RelativeLayout mRelativeEmptyLayout;
	@Bind(R.id.swipeRefresh)
	SwipyRefreshLayout mSwipeRefresh;


    private PatientsInforBean mPatientsBean;
    private PatientListAdapter mAdapter;

	private int topHeight;

	/**
	 * Screen mode taken from the "type" extra (0 when absent); bindPatientReport resets it to 0
	 * after a successful binding so that later row clicks open patient details.
	 */
	private int type;

	/**
	 * Request codes that tell results apart in onActivityResult's if-else chain; a value equal to
	 * another code, or to AlbumModel.ALBUMBEAN_REQUEST, would be caught by whichever branch comes
	 * first.
	 */
	private int TRANSFER_REQUEST=1000;
	private int ADDREPORT_REQUEST=1001;
	private int FINDPATIENT_REQUEST=1002;
	private int CONSULTATION_REQUEST=1003;

	/**
	 * keyword is sent with every list request but never changes here, so the list is unfiltered;
	 * page is 1-based and each request asks for size = 50 rows.
	 */
	private String keyword="";
	private int page=1;
	private int size=50;

	/**
	 * showCard is true for director or doctor roles; showLoad tells RxSubscribe whether to show a
	 * loader (only on page 1); noMore is set when a later page comes back empty and blocks bottom
	 * loads until a top refresh clears it.
	 */
	private boolean showCard=false;
	private boolean showLoad=false;
	private boolean noMore=false;

	/**
	 * Stays null when the caller passed no "list" extra; bindPatientReport sends it as the files.
	 */
	private ArrayList<String> arrayList; //待传的图片列表
	/**
	 * check_item_id comes from the "id" in SelectReportNameActivity's result, and patient_id is
	 * set in selectReportName; both are sent by every upload request.
	 */
	private String check_item_id="";  //后台传的提交报告ID
	private String patient_id=""; //患者的patient_id
	/**
	 * Counts of the current batch's upload requests that have ended, and of those that succeeded.
	 */
	private int uploadFinished;
	private int uploadSucceeded;
	/**
	 * Held in fields so the dialog's own click callbacks can dismiss it.
	 */
	private Ok_Cancel_Dialog mOk_cancel_dialog; //验证会诊信息
	private Bind_Report_Dialog bind_report_dialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_layout);
		// Views must be bound before initTitleleft and initView touch them, and initView must set
		// type before the adapter callback and getPatientList read it.
		ButterKnife.bind(this);
        initTitle(R.color.title_bg);
		initTitleleft(mIvback);
		initView();
		initListener();
        initData();
	}

	private void initView() {
		type=getIntent().getIntExtra("type",0);
		// Only the director or doctor roles may see the add button in type 0.
		if(MainApplication.getInstance().getDirector(mContext)||MainApplication.getInstance().getDoctor(mContext)){
			showCard=true;
		}else{
			showCard=false;
		}
		LogUtil.msg(showCard+":===="+"进来的类型:==="+type);
		// Types 2 and 3 only change the title and leave mTvRightAdd and tv_new as the layout
		// defines them.
		if(type==0){
			if(showCard){//主任或医生显示，其他不显示
				mTvRightAdd.setVisibility(View.VISIBLE);
			}else{
				mTvRightAdd.setVisibility(View.GONE);
			}
			tv_new.setVisibility(View.GONE);
			mTvTitle.setText("患者通讯录");
		}else if(type==1){ //从添加报告过来的
			UMengEvent.umEvent(mContext, UMengEvent.ADD_REPORT_SELECT_PATIENT,UMengEvent.ADD_REPORT_SELECT_PATIENT_LABEL);
			if(getIntent().hasExtra("list")){
				arrayList=getIntent().getStringArrayListExtra("list");
			}
			LogUtil.msg(":得到的数组："+arrayList);
			mTvRightAdd.setVisibility(View.GONE);
			tv_new.setVisibility(View.VISIBLE);
			mTvTitle.setText("选择患者");

		}else if(type==2){ //转诊
			LogUtil.dmsg("新建转诊----选择患者");
            mTvTitle.setText("选择患者");
		}else if(type==3){ //免费会诊
			LogUtil.dmsg("创建免费会诊----选择患者");
			mTvTitle.setText("选择患者");
		}
	}


	public void initListener() {
		mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
		mSwipeRefresh.setOnRefreshListener(this);

		// Every row click is routed through this callback, and the action depends on the current
		// type rather than on the row.
		mAdapter=new PatientListAdapter(mContext);
		mAdapter.setCallBack(new DialogCallbackPrams2() {
			@Override
			public void callBack(String patient_id, String name, String center) {
				if(type==0){
					Intent intent=new Intent(mContext,PatientMessageActivity.class);
					intent.putExtra("id",patient_id);
					startActivity(intent);
				}else if(type==1){
					 selectReportName(patient_id);
				}else if(type==2){
					//返回转诊
					Intent intent=new Intent();
					intent.putExtra("id",patient_id);
					intent.putExtra("name",name);
					intent.putExtra("center",center);
					setResult(RESULT_OK,intent);
					finish();
				}else if(type==3){
					//获取会诊状态
					getConsultationStatus(HomeTools.READING,patient_id,name);
				}
			}
		});
		mPatientListview.setAdapter(mAdapter);
	}

	//创建一个免费会诊订单
	private void createFreeConsultation(String patient_id){
		// An empty id shows a toast and sends no request.
		if (TextUtils.isEmpty(patient_id)){
			Toast.makeText(mContext,"数据异常，请稍后重试",Toast.LENGTH_SHORT).show();
			return;
		}
		// The id must be numeric text, because Integer.parseInt throws on anything else; the
		// request bean takes it as an int.
		int id = Integer.parseInt(patient_id);
		CreateConsultationRequestBean createConsultationRequestBean = new CreateConsultationRequestBean();
		createConsultationRequestBean.patient_id = id;
		Network.getYaoDXFApi()
				.createConsultation(createConsultationRequestBean)
				.compose(RxHelper.<EmptyBean>handleResult())
				.subscribe(new RxSubscribe<EmptyBean>(mContext,true) {
						   @Override
						   protected void _onNext(EmptyBean s) {
							   LogUtil.dmsg("新建会诊成功:");
							   Toast.makeText(mContext,"免费会诊单创建成功",Toast.LENGTH_SHORT).show();
							   // On success the caller gets RESULT_OK with no data; on error the
							   // server message is toasted and the picker stays open.
							   setResult(RESULT_OK);
							   finish();
						   }

						   @Override
						   protected void _onError(int code, String errorMsg) {
							   ToastUtils.toastShow(mContext,errorMsg);
							   LogUtil.dmsg("新建会诊成功-----:"+errorMsg);
						   }
					   }
				);
	}

	//拿到当前状态的会诊
	private void getConsultationStatus(String status, final String patient_id, final String name) {
		// Queries the patient's consultations of the given status; a failed request toasts the
		// server message, and nothing is created.
		if (TextUtils.isEmpty(patient_id)){
			Toast.makeText(mContext,"数据异常，请稍后重试",Toast.LENGTH_SHORT).show();
			return;
		}
		int id = Integer.parseInt(patient_id);
		Map<String, Object> map= new HashMap<String, Object>();
		map.put("patient_id",id);
		map.put("status",status);
		Network
				.getYaoDXFApi()
				.getListDetailConsultation(map)
				.compose(RxHelper.<ConsultationListBean>handleResult())
				.subscribe(new RxSubscribe<ConsultationListBean>(mContext,true) {
							   @Override
							   protected void _onNext(ConsultationListBean s) {
								   processConsultationStatus(s, patient_id, name);
							   }
							   @Override
							   protected void _onError(int code, String errorMsg) {
								   ToastUtils.toastShow(mContext,errorMsg);
							   }
						   }
				);
	}

	//对于会诊状态进行处理
	private void processConsultationStatus(ConsultationListBean listBean, final String patient_id, final String name){
		LogUtil.dmsg("获取我的转诊列表");
		// Any returned object is an order still to be arranged; a null bean or an empty list goes
		// straight to creation.
		if(listBean!=null&&listBean.objects!=null&&listBean.objects.size()>0){
			LogUtil.dmsg("还有待安排的会诊");
			// dialogOk creates the consultation anyway, while dialogCancel closes the picker
			// without creating one.
			mOk_cancel_dialog=new Ok_Cancel_Dialog(mContext, new DialogClick2() {
				@Override
				public void dialogOk() {
					mOk_cancel_dialog.dismiss();
					createFreeConsultation(patient_id);
				}

				@Override
				public void dialogCancel() {
					mOk_cancel_dialog.dismiss();
					finish();
				}
			},"温馨提示",name+"\n"+"已经存在一个待安排时间的订单","返回查看","继续创建");
			mOk_cancel_dialog.show();
		}else{
			LogUtil.dmsg("没有待安排的会诊");
			createFreeConsultation(patient_id);
		}
	}

	private void selectReportName(String id){ //传入患者的ID
		LogUtil.dmsg("接口调试中====");
        // Stored so the later uploads can send the same patient id; the result of the launched
        // screen arrives as ADDREPORT_REQUEST.
        patient_id=id;
		Intent intent = new Intent(mContext,SelectReportNameActivity.class);
		intent.putExtra("patient_id",Integer.parseInt(id));
		intent.putExtra("type",2);
		startActivityForResult(intent, ADDREPORT_REQUEST);

	}

	/**
	 * Sends the patient id together with arrayList as the report files. On success it opens that
	 * patient's detail page and posts SubmitReportEvent on RxBus for any subscribers.
	 */
	private void bindPatientReport(final String patient_id){

		BindPatientReportBean requestBean=new BindPatientReportBean();
		requestBean.patient_id=patient_id;
		requestBean.files=arrayList;
		Network
				.getYaoDXFApi()
				.bindPatientReport(requestBean)
				.compose(RxHelper.<EmptyBean>handleResult())
				.subscribe(new RxSubscribe<EmptyBean>(mContext,true) {
							   @Override
							   protected void _onNext(EmptyBean s) {
								   LogUtil.dmsg("绑定成功:");
								   Intent intent=new Intent(mContext,PatientMessageActivity.class);
								   intent.putExtra("id","" + patient_id);
								   startActivity(intent);
								   type=0;
								   RxBus.getDefault().post(new SubmitReportEvent());
							   }
							   @Override
							   protected void _onError(int code, String errorMsg) {
								   ToastUtils.toastShow(mContext,errorMsg);
							   }
						   }
				);
	}

	//显示绑定报告的确认框
	private void showBindDialog(final String patientId, String msg){
		// dialogOk starts the binding request, and dialogCancel only dismisses the dialog.
		bind_report_dialog=new Bind_Report_Dialog(mContext, new DialogClick2() {
			@Override
			public void dialogOk() {
				bindPatientReport(patientId);
			}

			@Override
			public void dialogCancel() {
				bind_report_dialog.dismiss();
			}
		},msg);
		bind_report_dialog.show();
	}

	public void initData() {
		// The blocking loader appears only for page 1, so bottom-loading pages rely on the swipe
		// spinner. When offline, the spinner is stopped and the reloadable no-network layout is
		// shown instead.
		if(NetWorkUtils.isNetworkConnected(mContext)){
			if(page==1){
				showLoad=true;
			}else{
				showLoad=false;
			}
			getPatientList();
		}else{
			if(mSwipeRefresh!=null) {
				mSwipeRefresh.setRefreshing(false);
			}
			setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
		}
    }

	//设置默认图标显示
	private void setMyvisible(int listvisiblity,int nowifivisiblity,String tvdefaultstr,int defaultPic) {
		// Each view is null-checked because the unbind method sets these fields to null, and
		// network callbacks can arrive after that.
		if(mPatientListview!=null) {
			mPatientListview.setVisibility(listvisiblity);
		}
		if(mRelativeEmptyLayout!=null) {
			mRelativeEmptyLayout.setVisibility(nowifivisiblity);
		}
		if(mTvDefault!=null) {
			mTvDefault.setText(tvdefaultstr);
		}
		if(mIvDefault!=null) {
			mIvDefault.setImageResource(defaultPic);
		}

	}

    private void getPatientList(){
		// Type 2 uses the transfer endpoint and every other type uses the patient endpoint, with
		// identical parameters and handling.
		if(type==2){ //新建转诊时的列表显示
			Map<String, Object> map= new HashMap<String, Object>();
			map.put("keyword",keyword);
			map.put("page",page);
			map.put("size",size);
			Network
					.getYaoDXFApi()
					.getTransferPatientList(map)
					.compose(RxHelper.<PatientListInforResultBean>handleResult())
					.subscribe(new RxSubscribe<PatientListInforResultBean>(mContext,showLoad) {
								   @Override
								   protected void _onNext(PatientListInforResultBean s) {
									   LogUtil.dmsg("获取我的医生列表");
									   if(mSwipeRefresh!=null) {
										   mSwipeRefresh.setRefreshing(false);
									   }
									   if(s!=null&&s.objects!=null&&s.objects.size()>0){
										   LogUtil.dmsg("获取的11111长度："+s.objects.size());
										   setMyvisible(View.VISIBLE, View.GONE, "暂无患者信息", R.drawable.mr_wuhz);
										   // Page 1 replaces the adapter's rows and later pages
										   // append to them; e.g. after pages 1 and 2 the list
										   // holds up to 100 rows.
										   if(page==1){
											   LogUtil.dmsg("第一屏幕加载--------");
											   mAdapter.setmLists(s.objects);
										   }else{
											   LogUtil.dmsg("第二屏幕加载--------");
											   mAdapter.addItems(s.objects);
										   }
									   }else{
										   // An empty page 1 shows the empty state, while an empty
										   // later page sets noMore; e.g. if page 3 comes back
										   // empty, further bottom pulls are refused until a top
										   // refresh.
										   if(page==1){
											   setMyvisible(View.GONE, View.VISIBLE, "暂无患者信息", R.drawable.mr_wuhz);
										   }else{ //分页到底了
											   noMore=true;
											   Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
										   }
									   }
								   }

								   @Override
								   protected void _onError(int code, String errorMsg) {
									   if(mSwipeRefresh!=null){
										   mSwipeRefresh.setRefreshing(false);
									   }
									   setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.mr_wuhz);
								   }
							   }
					);
		}else{ //患者列表
			Map<String, Object> map= new HashMap<String, Object>();
			map.put("keyword",keyword);
			map.put("page",page);
			map.put("size",size);
			Network
					.getYaoDXFApi()
					.getPatientList(map)
					.compose(RxHelper.<PatientListInforResultBean>handleResult())
					.subscribe(new RxSubscribe<PatientListInforResultBean>(mContext,showLoad) {
								   @Override
								   protected void _onNext(PatientListInforResultBean s) {
									   LogUtil.dmsg("获取我的医生列表");
									   if(mSwipeRefresh!=null) {
										   mSwipeRefresh.setRefreshing(false);
									   }
									   // Same rules as the transfer branch, except that a failure
									   // shows the no-network picture.
									   if(s!=null&&s.objects!=null&&s.objects.size()>0){
										   LogUtil.dmsg("获取的22222长度："+s.objects.size());
										   setMyvisible(View.VISIBLE, View.GONE, "暂无患者信息", R.drawable.mr_wuhz);
										   if(page==1){
											   mAdapter.setmLists(s.objects);
										   }else{
											   mAdapter.addItems(s.objects);
										   }
									   }else{
										   if(page==1){
											   setMyvisible(View.GONE, View.VISIBLE, "暂无患者信息", R.drawable.mr_wuhz);
										   }else{ //分页到底了
											   noMore=true;
											   Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
										   }
									   }
								   }

								   @Override
								   protected void _onError(int code, String errorMsg) {
									   if(mSwipeRefresh!=null){
										   mSwipeRefresh.setRefreshing(false);
									   }
									   setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
								   }
							   }
					);
		}
	}

	 /**
	  * Clicks on these views are routed here; a reload click restarts from page 1.
	  */
	 @OnClick({R.id.iv_back, R.id.tv_right_add,R.id.ll_search,R.id.tv_new,R.id.linear_reload_layout})
     public void onViewClicked(View view) {
         switch (view.getId()) {
             case R.id.iv_back:
                finish();
                 break;
             case R.id.tv_right_add: //跳转到我的名片界面
				 UMengEvent.umEvent(mContext, UMengEvent.PATIENT_LIST_ADD_PATIENT,UMengEvent.PATIENT_LIST_ADD_PATIENT_LABEL);
                 Intent intentPat = new Intent(mContext,MyCardActivity.class);
                 startActivity(intentPat);
                 break;
			 case R.id.linear_reload_layout:
				 page=1;
				 initData();
				 break;
			 // Type 0 opens search plainly, and types 1–3 open it for a result so that the chosen
			 // patient returns through onActivityResult under the matching request code.
			 case R.id.ll_search:{ //去搜索新界面  123---- 选择患者跳转
				 if(type==0){
					 UMengEvent.umEvent(mContext, UMengEvent.SEARCH_PATIENT_LIST,UMengEvent.SEARCH_PATIENT_LIST_LABEL);

					 Intent intent= new Intent(mContext,SearchPatientActivity.class);
					 intent.putExtra("type",type);
					 startActivity(intent);
				 }else if(type==1){//提交报告选择患者时，设置跳转回来时传回界面更新
					 Intent intent2= new Intent(mContext,SearchPatientActivity.class);
					 intent2.putExtra("type",type);
					 startActivityForResult(intent2,FINDPATIENT_REQUEST);
				 }else if(type==2){ //转诊时选择患者
					LogUtil.dmsg("新建转诊----选择患者");
					 Intent intent2= new Intent(mContext,SearchPatientActivity.class);
					 intent2.putExtra("type",type);
					 startActivityForResult(intent2,TRANSFER_REQUEST);
				 }else if(type==3){
					 LogUtil.dmsg("新建会诊----选择患者");
					 Intent intent2= new Intent(mContext,SearchPatientActivity.class);
					 intent2.putExtra("type",type);
					 startActivityForResult(intent2,CONSULTATION_REQUEST);
				 }
				 overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
				 break;
			 }
			 // Shares FINDPATIENT_REQUEST with search, so in type 1 the id returned by
			 // CustomNameActivity also continues into selectReportName.
			 case R.id.tv_new:
				 //回到添加待选择的报告
				 Intent intent= new Intent(mContext,CustomNameActivity.class);
				 intent.putExtra("type",1); //成功跳回到待选择报告
				 startActivityForResult(intent,FINDPATIENT_REQUEST);
				 break;
             default:
                 break;

         }
     }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. The report flow runs FINDPATIENT_REQUEST →
		// selectReportName → ADDREPORT_REQUEST → album picker → ALBUMBEAN_REQUEST → doctorAvartar.
		if (resultCode == RESULT_OK) {
			if(requestCode==TRANSFER_REQUEST){
				//把选择的转诊患者传回上一界面
				if(data!=null){
					Intent intent=new Intent();
					intent.putExtra("id",data.getStringExtra("id"));
					intent.putExtra("name",data.getStringExtra("name"));
					intent.putExtra("center",data.getStringExtra("center"));
					LogUtil.dmsg(data.getStringExtra("id")+":转诊选择患者回调:"+data.getStringExtra("name"));
					setResult(RESULT_OK,intent);
					finish();
				}
			}else if(requestCode==CONSULTATION_REQUEST) {
				//会诊选择患者之后
				String patientId = data.getStringExtra("id");
				String patientName = data.getStringExtra("name");
				LogUtil.dmsg(patientId + ":会诊选择患者回调:");
				// A returned empty id is dropped without checking for consultations.
				if(!TextUtils.isEmpty(patientId))
					getConsultationStatus(HomeTools.READING,patientId,patientName);
			}else if(requestCode==ADDREPORT_REQUEST){//刷新报告列表信息
				LogUtil.dmsg("添加报告上传");
				if(data!=null) {
					check_item_id = data.getStringExtra("id");
					// The picked images come back under AlbumModel.ALBUMBEAN_REQUEST.
					AlbumModel.pickerLocal(mContext, true, 9, 1, AlbumModel.ALBUMBEAN_REQUEST);
				}
			}else if(requestCode==FINDPATIENT_REQUEST){
				// Only type 1 acts on this result; types 0 and 2 leave it unused.
				if(type==0){
				}else if(type==1){
					if(data!=null) {
						UMengEvent.umEvent(mContext, UMengEvent.ADD_REPORT_ADD_PATIENT_SUBMIT,UMengEvent.ADD_REPORT_ADD_PATIENT_SUBMIT_LABEL);
						selectReportName(data.getStringExtra("id"));
					}
				}else if(type==2){ //转诊选择患者回调
				}
			}else if(requestCode==AlbumModel.ALBUMBEAN_REQUEST){
				if (data != null && data.hasExtra(AlbumModel.LIST)) {
					List<String> images = data.getStringArrayListExtra(AlbumModel.LIST);
					// An empty selection starts no upload.
					if (images != null && images.size() > 0) {
						doctorAvartar(images);
					}
				}
			}
		}
	}


	// 单图片批量，所以数组方式传
	private void doctorAvartar(List<String> images) {
		EasyProgressDialog dialog = DialogMaker.showProgressDialog(mContext, null, "加载中...", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		// Each image gets its own request and is passed its index and the total, so that the
		// last request to end can finish the flow.
		uploadFinished=0;
		uploadSucceeded=0;
		for (int i = 0; i < images.size(); i++) {
			doctorAvartarAction(images.get(i), images.size(), i);
		}
		DialogMaker.dismissProgressDialog();
	}

	private void doctorAvartarAction(String image, int size, int index) {
		Map<String, RequestBody> map = new HashMap<>();
		// Uploads the compressed temporary copy produced by BitmapUtils.getimage rather than the
		// picked file, and that copy is deleted after success or failure.
		File file = BitmapUtils.getimage(image, "h", BitmapUtils.MIDDLESIZE);
		if (file == null) {
			ToastUtils.toastShow(mContext,"图片读取失败，请重试。");
			uploadFailed(size);
			return;
		}
		LogUtil.i("filePath=" + file.getAbsolutePath());
		RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		RequestBody cardId = RequestBody.create(MediaType.parse("multipart/form-data"),patient_id);
		RequestBody mCheckItemId = RequestBody.create(MediaType.parse("multipart/form-data"),check_item_id);
		// The key adds a filename attribute, taken from the file's name, next to the photos part
		// name.
		map.put("photos\"; filename=\"" + file.getName(), photo);
		map.put("patient_id", cardId);
		map.put("check_item_id", mCheckItemId);
		LogUtil.i("map=" + map.toString());
		Network.getYaoDXFApi().uploadReport(map)
				.compose(RxHelper.<UploadResultBean>handleResult())
				.subscribe(new RxSubscribe<UploadResultBean>(mContext) {
					@Override
					protected void _onNext(UploadResultBean info) {
						LogUtil.msg("图片上传成功11111=====" + "当前患者列表");
						BitmapUtils.deleTempImage(file); //删除缓存图片
						// Completion waits until every request has ended; if at least one
						// succeeded, the detail page opens and this screen finishes.
						uploadSucceeded++;
						if(++uploadFinished==size){ //最后一个上传完成时 传递到默认页
							LogUtil.dmsg("最后一个上传");
							Intent intent=new Intent(mContext,PatientMessageActivity.class);
							intent.putExtra("id",patient_id);
							startActivity(intent);
							DialogMaker.dismissProgressDialog();
							finish();
						}
					}
					@Override
					protected void _onError(int code, String message) {
						ToastUtils.toastShow(mContext,"上传失败，请重试。");
						BitmapUtils.deleTempImage(file); //删除缓存图片
						uploadFailed(size);
					}
				});
	}

	private void uploadFailed(int size) {
		if(++uploadFinished==size&&uploadSucceeded>0){
			Intent intent=new Intent(mContext,PatientMessageActivity.class);
			intent.putExtra("id",patient_id);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A top pull clears noMore and reloads page 1, and a bottom pull asks for the next page;
		// e.g. with page 2 shown, it loads page 3 unless noMore is set.
		if(direction== SwipyRefreshLayoutDirection.TOP){
			noMore=false; //可以刷新
			page=1;
			initData();
			LogUtil.dmsg("刷新=====");
		}else if(direction== SwipyRefreshLayoutDirection.BOTTOM){
			if(!noMore){
				LogUtil.dmsg("加载更多=====");
				page++;
				initData();
			}else{
				// The spinner must be stopped by hand here because no request runs to stop it.
				if(mSwipeRefresh!=null) {
					mSwipeRefresh.setRefreshing(false);
				}
				Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
