/*
 * Shows a patient's check reports in a grid and lets the doctor add report images. The report list
 * arrives in the launching intent as a serialized bean together with the patient id. That bean's
 * report list is the shared state: uploads prepend to it, and broadcasts edit or delete entries in
 * it. Adding runs as a chain: the add button opens a report-name picker for result, and its result
 * stores the item id and name and opens the album. The album result then uploads each picked
 * image, and each server reply becomes a new grid entry. A receiver for the "report" action keeps
 * the grid in step with edit and delete broadcasts.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.CheckReportAdapter;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.PatientMessageEvent;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UploadResultBean;
import com.soldatra.beiybdoctor.dialog.Bottom_Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.UploadImgMananger;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 患者检查报告界面
 */
public class CheckReportActivity extends BaseActivity {
    /**
     * Filled by the matching ViewBinder during ButterKnife.bind; these fields are null before that
     * call and are cleared again on unbind.
     */
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    @Bind(R.id.gridView)
    MyGridView mGridView;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;

    /**
     * Holds the rows shown in the grid; it is refreshed by passing the bean's report list to
     * setmLists after each change.
     */
    private CheckReportAdapter mCheckReportAdapter;

    // 拍照请求码
    private int CAMERA_REQUEST = 4;

    // 选择添加报告方式的底部对话框
    private Bottom_Ok_Cancel_Dialog mBottom_ok_cancel_dialog;

    /**
     * Kept in a field so that onDestroy can unregister the same instance that initView registered.
     */
    private myBroadCast mMyBroadCast;
    /**
     * check_item_id and check_name are set only from the report-name picker result. They are sent
     * with each upload and used to build each new entry, so they must be set before any upload
     * starts.
     */
    private String check_item_id;
    private String check_name;
    /**
     * The health file passed in by the caller. Its health_check_reports list is changed in place
     * by uploads and broadcasts, and it is also passed whole to the detail screen.
     */
    private HealthFileResultBean mPatientHomeBean;
    private String patient_id;
    /**
     * Request code for the report-name picker; an OK result for it starts the album pick.
     */
    private int ADDREPORT_REQUEST = 1005;
    // 已结束的上传数量
    private int mUploadFinished;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkreport_layout);
        // Binding must come before initView and initData, because both use the bound views.
        ButterKnife.bind(this);

        // 初始化标题栏
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        // 初始化控件
        initView();
        // initData runs after initView because it fills the adapter created there.
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTvTitle.setText("检查报告");

        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("添加报告");

        mCheckReportAdapter = new CheckReportAdapter(mContext);

        mGridView.setAdapter(mCheckReportAdapter);
        // Grid taps come back through the adapter callback; the type argument is ignored and only
        // the position is used to open the detail screen.
        mCheckReportAdapter.setCallback(new MenuClick() {
            @Override
            public void menuClick(String type, int position) {
                LogUtil.msg("点击的位置："+position);

                detailActivity(position);
            }
        });

        mMyBroadCast = new myBroadCast();
        // Registered here and unregistered in onDestroy; only intents with the "report" action
        // reach the receiver.
        registerReceiver(mMyBroadCast,new IntentFilter("report"));
    }

    /**
     * 跳转详情
     * @param position
     */
    private void detailActivity(int position) {
        // The detail screen gets the whole bean plus the tapped index rather than a single report.
        // The index therefore must match the order of the bean's list, which is the same list the
        // adapter shows.
        Intent intent_detail = new Intent(CheckReportActivity.this, PatientImageDetailActivity.class);
        intent_detail.putExtra("patient_id",patient_id);
        intent_detail.putExtra("bean",mPatientHomeBean);
        intent_detail.putExtra("index",position);
        startActivity(intent_detail);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // If the extra is missing, the bean is null and the check below takes the empty branch.
        mPatientHomeBean = (HealthFileResultBean) getIntent().getSerializableExtra("bean");
        patient_id = getIntent().getStringExtra("patient_id");
        LogUtil.dmsg("获取的数字："+mPatientHomeBean +"====:"+patient_id);

        // The grid is shown only when the bean and its report list both exist and hold at least
        // one report. For example, a bean with zero reports shows the empty layout with its
        // picture and message.
        if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() > 0) {
            LogUtil.dmsg("进来");
            setEmpty(View.VISIBLE, View.GONE, R.drawable.pic_empty, "暂无报告数据");
            mCheckReportAdapter.setmLists(mPatientHomeBean.health_check_reports);
        } else {
            setEmpty(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无报告数据");
        }
    }

    /**
     * 设置空界面
     * @param scrollView
     * @param emptyLayout
     * @param imgId
     * @param info
     */
    private void setEmpty(int scrollView, int emptyLayout, int imgId, String info) {

        // The two visibilities are passed separately, so each caller chooses which of the scroll
        // view and the empty layout to show. The image and text are set even when the empty layout
        // is hidden.
        mScrollView.setVisibility(scrollView);
        mRelativeEmptyLayout.setVisibility(emptyLayout);
        mIvDefault.setImageResource(imgId);
        mTvDefault.setText(info);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CheckReportActivity.this.finish();
                break;
            case R.id.tv_right:
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_REPORT_ADD_REPORT, UMengEvent.PATIENT_REPORT_ADD_REPORT);
                Intent intent_select = new Intent(mContext, SelectReportNameActivity.class);
                // patient_id is held as a string but is sent to the picker as an int, so it must
                // be numeric text or Integer.parseInt throws. The type value 1 is passed unchanged
                // to the picker.
                intent_select.putExtra("patient_id",Integer.parseInt(patient_id));
                intent_select.putExtra("type",1);
                // The picker's result comes back to onActivityResult under ADDREPORT_REQUEST.
                startActivityForResult(intent_select,ADDREPORT_REQUEST);
                break;
        }
    }

    /**
     * 显示拍照的对话框
     */
    private void showMoredialog() {

        if (mBottom_ok_cancel_dialog == null) {
            // The dialog is built once and reused; later calls only show it again.
            mBottom_ok_cancel_dialog = new Bottom_Ok_Cancel_Dialog(mContext,"请选择你添加报告的方式", "从相册选取","拍照","取消", 0);
            mBottom_ok_cancel_dialog.setCallback(new BottomDialogCallback() {
                @Override
                public void tv_one() {
                    LogUtil.msg("从相册选取");

                    // 去相册
                    AlbumModel.pickerLocal(mContext, true, 9, 1, AlbumModel.ALBUMBEAN_REQUEST);
                    mBottom_ok_cancel_dialog.dismiss();
                }

                @Override
                public void tv_two() {
                    LogUtil.msg("拍照");
                    // 去拍照
                    openCamera();
                    mBottom_ok_cancel_dialog.dismiss();
                }

                @Override
                public void tv_three() {
                    LogUtil.msg("取消");
                    mBottom_ok_cancel_dialog.dismiss();
                }
            });
        }

        mBottom_ok_cancel_dialog.show();
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // When the permission is missing, only the permission request is made, and this call does
        // not open the camera.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its photo to a fixed file in the external storage root. The
                // camera branch of onActivityResult reads it back from the same path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "touxiang.jpg")));
                startActivityForResult(intent, CAMERA_REQUEST);
            } else {
                Toast.makeText(mContext, "手机存储不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 回调中三种处理：相册返回，拍照返回，跳转返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1.相册返回
        if (resultCode == RESULT_OK && requestCode == AlbumModel.ALBUMBEAN_REQUEST) {
            LogUtil.dmsg("ddddddddddddddddddddd");
            // A cancelled or empty pick returns here, so no upload starts and no progress dialog
            // is shown.
            if (data == null || !data.hasExtra(AlbumModel.LIST)) {
                return;
            }
            List<String> list = data.getStringArrayListExtra(AlbumModel.LIST);

            doctorAvartar(list);
            return;
        }

        // 2.照相拍照
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            LogUtil.msg("相机拍照");
            // This is the same path as the output file set in openCamera. The path is passed on
            // for upload whether or not the file exists.
            File image_file = new File(Environment.getExternalStorageDirectory() + "/touxiang.jpg");
            if (image_file.exists()) {
                LogUtil.msg("图片存在");
            } else {
                LogUtil.msg("图片不存在");
            }

            List<String> list = new ArrayList<>();
            if (list != null) {
                list.clear();
                list.add(image_file.getAbsolutePath());
                doctorAvartar(list);
            }
            return;
        }

        // 3.添加报告回调接口
        if (resultCode == RESULT_OK && requestCode == ADDREPORT_REQUEST){
            LogUtil.dmsg("添加报告上传");
            if (data != null) {
                check_item_id = data.getStringExtra("id");
                LogUtil.dmsg("dddd："+check_item_id);

                check_name = data.getStringExtra("name");

                // 去相册选取图片上传
                AlbumModel.pickerLocal(mContext, true, 9, 1, AlbumModel.ALBUMBEAN_REQUEST);
            }
        }
    }

    /**
     * 逐张上传选中的报告图片
     *
     * @param list
     */
    private void doctorAvartar(List<String> list) {
        // Each upload runs asynchronously. mUploadFinished is reset before any upload starts and
        // counts completions, and onUploadFinished hides the dialog once the count reaches the
        // list size. An empty list starts no upload, so the dialog is hidden right away.
        UploadImgMananger.getInstance().showDialog(this);
        mUploadFinished = 0;
        for (int i = 0; i < list.size(); i++) {
            doctorAvartarAction(list.get(i), list.size(), i);
        }
        if (list.isEmpty()) {
            UploadImgMananger.getInstance().hideDialog();
        }
    }

    /**
     * 单张上传结束，全部结束后关闭对话框
     */
    private void onUploadFinished(int size) {
        // Called once per image, whether it succeeded, could not be read, or failed on the
        // network, so the dialog closes even after errors. For three images the count goes 1, 2,
        // 3, and the dialog hides on the third call.
        mUploadFinished++;
        if (mUploadFinished >= size) {
            UploadImgMananger.getInstance().hideDialog();
        }
    }

    /**
     * 患者检查报告添加
     */
    private void doctorAvartarAction(String img_url, final int size, final int index) {
        HashMap<String, RequestBody> mapParams = new HashMap<>();


        // The image is first shrunk into a temporary file. A null result still counts as a
        // finished upload, so the batch count can reach the total.
        final File file = BitmapUtils.getimage(img_url, "h", BitmapUtils.MIDDLESIZE);
        if (file == null) {
            ToastUtils.toastShow(mContext, "图片读取失败，请重试。");
            onUploadFinished(size);
            return;
        }
        LogUtil.i("filePath=" + file.getAbsolutePath());

        RequestBody image_body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody patient_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), patient_id);
        RequestBody check_item_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), check_item_id);

        // The key carries the file name. When it is written inside the part's name="..." header,
        // the embedded quotes end the name at photos and add a filename attribute.
        mapParams.put("photos\"; filename=\"" + file.getName(), image_body);
        // patient_id and check_item_id are sent as plain-text parts alongside the image.
        mapParams.put("patient_id", patient_id_body);
        mapParams.put("check_item_id", check_item_id_body);

        LogUtil.i("map=" + mapParams.toString());

        Network.getYaoDXFApi()
                .uploadReport(mapParams)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UploadResultBean>(mContext,false) {
                    @Override
                    protected void _onNext(UploadResultBean uploadResultBean) {
                        LogUtil.msg("图片上传成功");
                        // The temporary file is deleted on success here and also on error.
                        BitmapUtils.deleTempImage(file);

                        // An event is posted on the app bus after each successful upload.
                        RxBus.getDefault().post(new PatientMessageEvent());

                        if (uploadResultBean != null) {
                            // Switches to the grid, because the list may have been empty before
                            // this report.
                            setEmpty(View.VISIBLE, View.GONE, R.drawable.pic_empty, "暂无报告数据");

                            processResult(uploadResultBean);
                        }

                        onUploadFinished(size);

                        // This depends on the index, not on the order in which uploads finish. The
                        // progress dialog closes when the last-listed image succeeds, even if
                        // earlier ones are still pending.
                        if (index + 1 == size) {
                            DialogMaker.dismissProgressDialog();
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, "网络环境差，请重试。");
                        BitmapUtils.deleTempImage(file);
                        onUploadFinished(size);
                    }
                });
    }

    /**
     * 处理返回结果
     * @param uploadResultBean
     */
    private void processResult(UploadResultBean uploadResultBean) {

        // Builds the list entry locally from the server reply and the check_name chosen earlier,
        // instead of reloading the health file.
        HealthFileResultBean.HealthCheckReportsBean healthCheckReportsBean = new HealthFileResultBean.HealthCheckReportsBean();

        HealthFileResultBean.HealthCheckReportsBean.HealthCheckItemBean healthCheckItemBean = new HealthFileResultBean.HealthCheckReportsBean.HealthCheckItemBean();
        healthCheckItemBean.name = check_name;

        healthCheckReportsBean.health_check_item = healthCheckItemBean;
        healthCheckReportsBean.id = uploadResultBean.id;
        healthCheckReportsBean.url = uploadResultBean.url;
        healthCheckReportsBean.created_at = uploadResultBean.created_at;

        // Inserted at position 0 so the newest report comes first; every existing report moves
        // down one position.
        mPatientHomeBean.health_check_reports.add(0,healthCheckReportsBean);

        mCheckReportAdapter.setmLists(mPatientHomeBean.health_check_reports);
    }

    @Override
    public void init() {

    }

    private class myBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // type selects the change: edit renames the item at position, delete removes it, and
            // any other value is ignored. A missing position extra defaults to 0.
            String type = intent.getStringExtra("type");
            if (type.equals("edit")){
                LogUtil.msg("广播信息接收："+intent.getIntExtra("position",0));
                LogUtil.msg("修改的名字："+intent.getStringExtra("name"));
                int position = intent.getIntExtra("position",0);
                // The new name is written into the shared bean, and then the whole list is handed
                // back to the adapter to redraw.
                mPatientHomeBean.health_check_reports.get(position).health_check_item.name = intent.getStringExtra("name");
                if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() > 0) {
                    mCheckReportAdapter.setmLists(mPatientHomeBean.health_check_reports);
                }

            }else if (type.equals("delete")){
                int position = intent.getIntExtra("position",0);
                // The entry is removed from the bean and from the adapter separately, so both must
                // hold the same order for the position to match.
                mPatientHomeBean.health_check_reports.remove(position);
                mCheckReportAdapter.remove(position);

                // When the last report is deleted, the empty layout replaces the grid.
                if (mPatientHomeBean.health_check_reports.size() == 0){
                    setEmpty(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无报告数据");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy; the null check covers the case where the receiver
        // was never created.
        if (mMyBroadCast != null){
            unregisterReceiver(mMyBroadCast);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A usage event is recorded each time the screen comes to the foreground.
        UMengEvent.umEvent(mContext, UMengEvent.PATIENT_REPORT, UMengEvent.PATIENT_REPORT_LABEL);
    }

}
