/*
 * Shows one patient's basic record (spouse names, phone, center and up to four report thumbnails)
 * and acts as a hub to related screens. onCreate binds the views, reads the type, id and video
 * extras, subscribes to PatientMessageEvent on RxBus and calls getPatientInfor. That fetch stores
 * its result in mPatientHomeBean, and setData draws it; every later event or finished upload
 * repeats the fetch. Adding a report is a chain of results: SelectReportNameActivity returns a
 * check item id, then the album picker returns image paths, and each path is compressed and
 * uploaded separately with that id. Most click handlers read patient_id and mPatientHomeBean, so
 * what they send depends on a fetch having completed.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.PatientMessageEvent;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UploadResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 患者的基础资料
 */

public class PatientMessageActivity extends BaseActivity {

    /**
     * Declared as a TextView even though its id is iv_back; the binder casts the found view to
     * this type, so the layout's view must be a TextView or a subclass of it.
     */
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_wife)
    TextView mTvWife;
    @Bind(R.id.tv_man)
    TextView mTvMan;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;
    @Bind(R.id.tv_more)
    TextView mTvMore;
    @Bind(R.id.linear_image_layout)
    LinearLayout mLinearImageLayout;
    @Bind(R.id.linear_show_layout)
    LinearLayout mLinearShowLayout;
    @Bind(R.id.btnLine)
    View mBtnLine;
    @Bind(R.id.relative_jkda_layout)
    RelativeLayout mRelativeJkdaLayout;
    @Bind(R.id.relative_fsf_layout)
    RelativeLayout mRelativeFsfLayout;
    @Bind(R.id.relative_bagg_layout)
    RelativeLayout mRelativeBaggLayout;
    @Bind(R.id.linear_btn_layout)
    LinearLayout mLinearBtnLayout;
    @Bind(R.id.tv_patient_cycle)
    TextView mTvPatientCycle;

    /**
     * Raw id text from the "id" extra; it is sent as-is in the fetch and upload requests, and
     * parsed to an int for two of the screens it opens.
     */
    private String patient_id = "";
    /**
     * Report category id returned by SelectReportNameActivity; each upload sends whatever value
     * this holds when it starts, so it must be set before the album picker result arrives.
     */
    private String check_item_id = "";

    /**
     * Last record returned by the server; null until the first fetch succeeds and replaced whole
     * on every refresh. Click handlers and onActivityResult branches read it or patch it.
     */
    private HealthFileResultBean mPatientHomeBean;

    /**
     * Request codes that onActivityResult checks alongside AlbumModel.ALBUMBEAN_REQUEST; each
     * branch matches exactly one code, so the values must stay distinct.
     */
    private int CAMERA_REQUEST = 4;
    private int BASEINFOR_REQUEST = 103;
    private int ADDREPORT_REQUEST = 101;
    private int EXTRAINFOR_REQUEST = 102;
    /**
     * Set from the "type" extra; the value 1 hides the action button row, and any other value
     * shows it.
     */
    private int type = 0;
    /**
     * True when the screen is opened with the "video" extra set; only backAction reads it.
     */
    private boolean video = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_message_layout);
        // Binding must come before initTitle and the init methods, because they touch the bound
        // views.
        ButterKnife.bind(this);

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        initView();
        initListener();
        initData();
    }

    private void initView() {

        mTvTitle.setText("患者资料");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }

        // A missing "type" extra leaves type at 0, so the button row stays visible.
        if (type == 1) {
            mLinearBtnLayout.setVisibility(View.GONE);
        } else {
            mLinearBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {

        // Any PatientMessageEvent posted on the default bus triggers a fresh fetch, and the
        // event's contents are ignored. The subscription is added to allSubscription, which the
        // base class holds.
        allSubscription.add(RxBus.getDefault().toObserverable(PatientMessageEvent.class)
                .subscribe(new Action1<PatientMessageEvent>() {
                    @Override
                    public void call(PatientMessageEvent messageEvent) {
                        LogUtil.msg("患者资料接收到刷新");
                        getPatientInfor();
                    }
                }));
    }

    private void initData() {

        // A missing "id" extra leaves patient_id null, and several click branches test for that
        // before use.
        patient_id = getIntent().getStringExtra("id");
        video = getIntent().getBooleanExtra("video", false);

        // First fetch; the screen shows no patient data until it returns.
        getPatientInfor();
    }

    //图片数据
    private LinearLayout addPitureItem(String name, String url, final int position) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(mContext);
        //每一个分实际占屏宽
        int item_width = (ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 60)) / 4;
        LogUtil.msg("每一个的长度：" + item_width);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_width, item_width);
        // A 5dp margin on the left, right and bottom; four thumbnails plus their side margins span
        // the screen width minus 20dp.
        layoutParams.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
        iv.setLayoutParams(layoutParams);

        //showImage
        ImageLoaderHelper.getInstance(mContext).displayImage(url + AlbumModel.THUMBNAIL, iv, R.drawable.pic_mrphoto, 5);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.msg("点击事件====:" + url);
                // position is the report's index in health_check_reports, passed on so the image
                // viewer can open at that entry.
                detailActivity(position);
            }
        });

        linearLayout.addView(iv);

        TextView tv = new TextView(mContext);
        tv.setTextSize(13);
        tv.setTextColor(getResources().getColor(R.color.tv_two));
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        // Names longer than six characters show their first five plus "..", so a seven-character
        // name becomes five characters and "..", while a six-character name is shown whole. Null
        // or empty names are set unchanged.
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            tv.setText(name.substring(0, 5) + "..");
        } else {
            tv.setText(name);
        }
        linearLayout.addView(tv);

        return linearLayout;
    }

    /**
     * One handler serves every clickable id in the layout; the binder routes each listed view
     * here.
     */
    @OnClick({R.id.iv_back, R.id.tv_more, R.id.relative_jkda_layout, R.id.relative_fsf_layout, R.id.relative_bagg_layout,
            R.id.tv_base_infor, R.id.tv_extra_infor, R.id.tv_consultation_infor, R.id.tv_patient_cycle, R.id.linear_show_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_show_layout:
            case R.id.tv_more:
                //所有图片
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL_MORE, UMengEvent.PATIENT_DETAIL_MORE_LABEL);
                Intent moreImage = new Intent(PatientMessageActivity.this, CheckReportActivity.class);
                moreImage.putExtra("bean", mPatientHomeBean);
                if (patient_id != null) {
                    moreImage.putExtra("patient_id", patient_id);
                }
                startActivity(moreImage);
                break;
            case R.id.relative_jkda_layout:
                //保健档案
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL_ADD_REPORT, UMengEvent.PATIENT_DETAIL_ADD_REPORT_LABEL);
                Intent informationIntent = new Intent(mContext, SelectReportNameActivity.class);
                if (patient_id != null){
                    // patient_id is sent as an int here, so it must hold numeric text.
                    informationIntent.putExtra("patient_id",Integer.parseInt(patient_id));
                }
                informationIntent.putExtra("type",1);
                // The result carries a check item id, and onActivityResult uses it to lead into
                // the album picker.
                startActivityForResult(informationIntent, ADDREPORT_REQUEST);
                break;
            case R.id.relative_fsf_layout:
                //跟进记录
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL_ADD_INTERVIEW, UMengEvent.PATIENT_DETAIL_ADD_INTERVIEW_LABEL);
                Intent toFollow = new Intent(mContext, SendFollowUpInfoActivity.class);
                toFollow.putExtra("id", Integer.parseInt(patient_id));
                toFollow.putExtra("type", "single");
                startActivity(toFollow);
                break;
            case R.id.relative_bagg_layout:
                //转诊      会诊
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL_TRANSFER, UMengEvent.PATIENT_DETAIL_TRANSFER_LABEL);
                Intent chaifenbao = new Intent(mContext, TransferActivity.class);
                chaifenbao.putExtra("patient_id", patient_id);

                // Each extra has its own null check, so a missing record or subcenter simply
                // leaves out name, center or hospital_id.
                if (mPatientHomeBean != null) {
                    chaifenbao.putExtra("name",
                            HomeTools.getHusbandWifeName(mPatientHomeBean.husband_name, mPatientHomeBean.wife_name, mPatientHomeBean.phone));
                }

                if (mPatientHomeBean != null && mPatientHomeBean.subcenter != null && mPatientHomeBean.subcenter.category != null) {
                    // center is sent as the text "true" or "false"; it is "true" only when the
                    // subcenter's category equals "subcenter".
                    chaifenbao.putExtra("center", mPatientHomeBean.subcenter.category.equals("subcenter") ? "true" : "false");
                }

                if (mPatientHomeBean != null && mPatientHomeBean.subcenter != null) {
                    chaifenbao.putExtra("hospital_id", "" + mPatientHomeBean.subcenter.id);
                }

                startActivity(chaifenbao);
                break;
            case R.id.tv_base_infor:
                //基本信息
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL_BASE, UMengEvent.PATIENT_DETAIL_BASE_LABEL);
                Intent baseInfor = new Intent(mContext, PatientBaseInforActivity.class);
                baseInfor.putExtra("patient_id", patient_id);

                // Names, phone and center are read from the displayed TextViews, so edits applied
                // after the last fetch are included; the birthdays come from the record, turned
                // into numeric text.
                baseInfor.putExtra("wifeName", mTvWife.getText().toString());
                baseInfor.putExtra("husbandName", mTvMan.getText().toString());
                if (mPatientHomeBean != null) {
                    baseInfor.putExtra("wifeBirthday", mPatientHomeBean.wife_birthday + "");
                    baseInfor.putExtra("husbandBirthday", mPatientHomeBean.husband_birthday + "");
                }
                baseInfor.putExtra("phone", mTvPhone.getText().toString());
                baseInfor.putExtra("center", mTvHospital.getText().toString());

                // The result returns the edited names and birthdays, which onActivityResult
                // applies.
                startActivityForResult(baseInfor, BASEINFOR_REQUEST);
                break;
            case R.id.tv_extra_infor:
                //附加信息
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL_EXTRA, UMengEvent.PATIENT_DETAIL_EXTRA_LABEL);
                Intent extraInfor = new Intent(mContext, PatientExtraActivity.class);
                if (mPatientHomeBean != null) {
                    if (mPatientHomeBean.health_doc != null){
                        extraInfor.putExtra("bean", mPatientHomeBean.health_doc);
                    }
                    // health_doc_id is sent as text even when health_doc itself is null.
                    extraInfor.putExtra("health_doc_id", mPatientHomeBean.health_doc_id + "");
                }
                // The result returns an edited health doc bean, which replaces the one in the
                // record.
                startActivityForResult(extraInfor, EXTRAINFOR_REQUEST);
                break;
            case R.id.tv_consultation_infor:
                //会诊信息
                Intent consultationInfor = new Intent(mContext, ConsultationPatientListActivity.class);
                startActivity(consultationInfor);
                break;
            case R.id.tv_patient_cycle:
                Intent patientCycleIntent = new Intent(mContext,PatientCycleActivity.class);
                // This screen takes the key "patientId", unlike the "patient_id" key used by the
                // other screens here.
                patientCycleIntent.putExtra("patientId",patient_id);
                startActivity(patientCycleIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image viewer with the full record and the index of the tapped thumbnail.
     */
    private void detailActivity(int position) {

        Intent intent = new Intent(this, PatientImageDetailActivity.class);
        intent.putExtra("patient_id", patient_id);
        intent.putExtra("bean", mPatientHomeBean);
        intent.putExtra("index", position);

        startActivity(intent);
    }

    /**
     * 获取一条患者信息
     */
    private void getPatientInfor() {

        // The id is sent as text; the outcome arrives in _onNext or _onError of the RxSubscribe.
        Network.getYaoDXFApi().getHealthFile("" + patient_id)
                .compose(RxHelper.<HealthFileResultBean>handleResult())
                .subscribe(new RxSubscribe<HealthFileResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(HealthFileResultBean result) {
                        LogUtil.dmsg("或取消息列表成功：");
                        // A null result leaves the previous record and views unchanged.
                        if (result != null) {
                            mPatientHomeBean = null;
                            mPatientHomeBean = result;
                            setData();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });

    }

    /**
     * Redraws everything from mPatientHomeBean, which both callers have already set or read, so it
     * is non-null here.
     */
    private void setData() {
        mTvWife.setText(CustomTools.getEmptyString(mPatientHomeBean.wife_name));
        mTvMan.setText(CustomTools.getEmptyString(mPatientHomeBean.husband_name));
        mTvPhone.setText(CustomTools.getEmptyString(mPatientHomeBean.phone + ""));
        // The hospital view is set only when both subcenter and its name exist; otherwise it keeps
        // its earlier text.
        if (mPatientHomeBean.subcenter != null) {
            if (mPatientHomeBean.subcenter.name != null) {
                mTvHospital.setText(CustomTools.getEmptyString(mPatientHomeBean.subcenter.name));
            }
        }

        // Old thumbnails are cleared so that repeated refreshes don't stack duplicates.
        if (mLinearImageLayout != null && mLinearImageLayout.getChildCount() > 0) {
            mLinearImageLayout.removeAllViews();
        }

        LogUtil.dmsg("报告档案的长度：" + (mPatientHomeBean.health_check_reports == null ? 0 : mPatientHomeBean.health_check_reports.size()));
        //健康档案图片
        if (mPatientHomeBean.health_check_reports == null || mPatientHomeBean.health_check_reports.size() <= 0) {

            // With no reports, both the thumbnail row and the show-more row are hidden.
            mLinearImageLayout.setVisibility(View.GONE);
            mLinearShowLayout.setVisibility(View.GONE);
        } else {
            mLinearImageLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mPatientHomeBean.health_check_reports.size(); i++) {
                // Only indices 0 to 3 get thumbnails. For example, six reports add four items and
                // show the show-more row, while exactly four reports add four items and keep it
                // hidden.
                if (i < 4) {
                    if (mPatientHomeBean.health_check_reports.get(i).health_check_item != null && mPatientHomeBean.health_check_reports.get(i).health_check_item.name != null) {
                        mLinearImageLayout.addView(addPitureItem(mPatientHomeBean.health_check_reports.get(i).health_check_item.name, mPatientHomeBean.health_check_reports.get(i).url, i));
                    } else {
                        // Reports that lack a check item, or whose check item has no name, are
                        // labeled "未命名".
                        mLinearImageLayout.addView(addPitureItem("未命名", mPatientHomeBean.health_check_reports.get(i).url, i));
                    }
                }
            }
            if (mPatientHomeBean.health_check_reports.size() > 4) {
                mLinearShowLayout.setVisibility(View.VISIBLE);
            } else {
                mLinearShowLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs RESULT_OK and one request code, so cancelled results fall through and
        // nothing happens.
        if (resultCode == RESULT_OK && requestCode == AlbumModel.ALBUMBEAN_REQUEST) {

            if (data != null && data.hasExtra(AlbumModel.LIST)) {
                // The picker returns local file paths, and each one is uploaded as a separate
                // request.
                List<String> mPathList = data.getStringArrayListExtra(AlbumModel.LIST);

                if (mPathList != null && mPathList.size() > 0) {
                    LogUtil.msg("多少张图片：" + mPathList.size());
                    doctorAvartar(mPathList);
                }
            }
        }
        //相机拍照
        else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            LogUtil.msg("相机拍照");
            // Reads a fixed file named touxiang.jpg at the external storage root; the existence
            // check only logs, and the path is uploaded either way.
            File mFile = new File(Environment.getExternalStorageDirectory() + "/touxiang" + ".jpg");
            if (mFile.exists()) {
                LogUtil.msg("图片存在");
            } else {
                LogUtil.msg("图片不存在");
            }

            // The single camera path goes through the same upload route as album picks.
            List<String> mPathList = new ArrayList<String>();
            if (mPathList != null) {
                mPathList.clear();
                mPathList.add(mFile.getAbsolutePath());
                doctorAvartar(mPathList);
            }

        } else if (resultCode == RESULT_OK && requestCode == BASEINFOR_REQUEST) {
            LogUtil.dmsg("基础信息的回调:");
            // The names are shown at once without a refetch. The birthdays arrive as numeric text
            // and are parsed into the record, where the next base-info edit will read them.
            if (data != null) {
                String wifeName = data.getStringExtra("wifeName");
                mTvWife.setText(wifeName);

                String husbandName = data.getStringExtra("husbandName");
                mTvMan.setText(husbandName);

                if (mPatientHomeBean != null && !TextUtils.isEmpty(data.getStringExtra("wifeBirthday"))) {
                    mPatientHomeBean.wife_birthday = Long.parseLong(data.getStringExtra("wifeBirthday"));
                }
                if (mPatientHomeBean != null && !TextUtils.isEmpty(data.getStringExtra("husbandBirthday"))) {
                    mPatientHomeBean.husband_birthday = Long.parseLong(data.getStringExtra("husbandBirthday"));
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == ADDREPORT_REQUEST) { // 添加报告上传
            LogUtil.dmsg("添加报告上传");
            if (data != null) {
                // Keeps the chosen check item id for the uploads that follow, then opens the album
                // picker with ALBUMBEAN_REQUEST so its result returns to the first branch.
                check_item_id = data.getStringExtra("id");
                AlbumModel.pickerLocal(mContext, true, 9, 1, AlbumModel.ALBUMBEAN_REQUEST);
            }
        } else if (resultCode == RESULT_OK && requestCode == EXTRAINFOR_REQUEST) { // 附加信息修改回调
            if (data != null) {
                LogUtil.dmsg("附加信息修改回调");

                // Replaces only health_doc in the record and then redraws; no fetch is made.
                HealthFileResultBean.HealthDocBean mHealthDocBean = (HealthFileResultBean.HealthDocBean) data.getSerializableExtra("bean");
                if (mHealthDocBean != null && mPatientHomeBean != null) {
                    mPatientHomeBean.health_doc = mHealthDocBean;
                    setData();
                }
            }
        }
    }

    //逐张上传报告图片
    private void doctorAvartar(List<String> pathList) {
        // Starts one independent request per path, all at the same time; each success triggers its
        // own refetch, so three photos mean three refreshes.
        for (int i = 0; i < pathList.size(); i++) {
            doctorAvartarAction(pathList.get(i));
        }
    }

    private void doctorAvartarAction(String path) {

        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        // BitmapUtils.getimage produces the file that is actually sent, and that file is deleted
        // after either outcome.
        final File file = BitmapUtils.getimage(path, "h", BitmapUtils.MIDDLESIZE);
        if (file == null) {
            ToastUtils.toastShow(mContext, "图片读取失败，请重试。");
            return;
        }

        LogUtil.i("filePath=" + file.getAbsolutePath());
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        RequestBody patient_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), patient_id);

        RequestBody check_item_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), check_item_id);

        // The key embeds a quote and the file name, so that when it is written inside a form-data
        // name="..." header, the part named photos also carries the filename.
        map.put("photos" + "\"; filename=\"" + file.getName(), body);
        // patient_id and check_item_id are sent as plain form parts alongside the image.
        map.put("patient_id", patient_id_body);
        map.put("check_item_id", check_item_id_body);
        LogUtil.i("map=" + map.toString());
        Network.getYaoDXFApi()
                .uploadReport(map)
                .compose(RxHelper.<UploadResultBean>handleResult())
                .subscribe(new RxSubscribe<UploadResultBean>(mContext) {
                    @Override
                    protected void _onNext(UploadResultBean result) {
                        LogUtil.msg("图片上传成功111111");
                        BitmapUtils.deleTempImage(file); // 删除图片临时文件
                        // Refetches so the new report appears among the thumbnails.
                        getPatientInfor();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, "上传失败，请重试。");
                        // The temp file is removed on failure too, so retrying means picking the
                        // image again.
                        BitmapUtils.deleTempImage(file);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the detail analytics event every time the screen comes back to the foreground, not
        // only when it is created.
        UMengEvent.umEvent(mContext, UMengEvent.PATIENT_DETAIL, UMengEvent.PATIENT_DETAIL_LABEL);
    }

    /**
     * When opened from video chat, brings ChatVideoActivity forward with SINGLE_TOP and NEW_TASK
     * before finishing; otherwise it just finishes.
     */
    private void backAction() {
        if (video) {
            Intent intent = new Intent(mContext, ChatVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void init() {

    }
}
