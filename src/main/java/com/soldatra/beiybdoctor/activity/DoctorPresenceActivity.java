/*
 * Lets a doctor manage up to four showcase photos. A grid shows the current photo URLs, and
 * tapping add opens a dialog to pick from the album or take a photo. Chosen images are compressed
 * and uploaded as one multipart form, and the URLs the server returns are appended to the list.
 * Saving posts every URL, with the id known for each position, and hands both lists back to the
 * caller as the activity result. arrayList and arrayListId are parallel by index, and isChange
 * tracks unsaved edits so that leaving asks for confirmation.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.DoctorPictureAdapter;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.AddPresenceRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.dialog.Bottom_Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.Un_Save_Dialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.AddDeleteCallback;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DoctorPresenceActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.myGridView)
    MyGridView mMyGridView;
    @Bind(R.id.tv_number_tips)
    TextView mTvNumberTips;
    private DoctorPictureAdapter mDoctorPictureAdapter;
    /**
     * Becomes true after a delete or a successful upload and is never reset; unSaveJudge reads it
     * to decide whether leaving needs confirmation.
     */
    private boolean isChange = false;//判断是否改变
    /**
     * Request code that onActivityResult matches to tell a camera capture apart from the album
     * picker's AlbumModel.ALBUMBEAN_REQUEST.
     */
    private int CAMERA_REQUEST = 4;
    /**
     * Photo URLs in display order. The grid, the full-size viewer, the remaining-count tip, the
     * picker limit and the save request all read this list.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Server ids matched to arrayList by index. It can be shorter than arrayList, because uploaded
     * photos are appended with a URL only.
     */
    private ArrayList<String> arrayListId = new ArrayList<>();
    /**
     * Holds the compressed copies and, for camera shots, the original capture, so they can be
     * deleted together once an upload succeeds.
     */
    private List<File> tempFiles = new ArrayList<>();//用于存储压缩后临时文件，方便以后删除

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_presence_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        // ButterKnife.bind must run before these calls because they use the bound views.
        // initListener must come before initData so that setData finds the adapter already
        // created.
        initView();
        initListener();
        initData();
        LogUtil.dmsg("=============：" + arrayListId);
    }

    private void initView() {
        mTvTitle.setText("医生风采");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
    }

    private void initListener() {
        mDoctorPictureAdapter = new DoctorPictureAdapter(mContext);
        // add opens the source dialog, delete drops the photo at a position, and show passes the
        // tapped position with the whole URL list to CustomTools.startMaxPhotos.
        mDoctorPictureAdapter.setAddDeleteCallback(new AddDeleteCallback() {
            @Override
            public void add() {
                LogUtil.dmsg("添加照片");
                showSelectdialog();
            }

            @Override
            public void delete(int position) {
                LogUtil.msg("删除照片：" + position);
                if (arrayList != null && arrayList.size() > 0) {
                    arrayList.remove(position);
                    // Removing the id at the same index keeps the remaining ids aligned with their
                    // URLs. The bounds check covers photos that have no id yet.
                    if (position < arrayListId.size()) arrayListId.remove(position);
                    isChange = true;
                }
                setData();
            }

            @Override
            public void show(int position) {
                LogUtil.msg("选中的位置：" + position);
                CustomTools.startMaxPhotos(mContext, position, arrayList);
            }
        });
        mMyGridView.setAdapter(mDoctorPictureAdapter);
    }

    private void initData() {
        if (getIntent().hasExtra("arrayList")) {
            // The extras replace the empty lists outright. The grid is refreshed only when a URL
            // list was passed.
            arrayList = getIntent().getStringArrayListExtra("arrayList");
            LogUtil.dmsg(arrayList.size() + ":有链接的集合=====:" + arrayList);
            setData();
        }
        if (getIntent().hasExtra("arrayListId")) {
            arrayListId = getIntent().getStringArrayListExtra("arrayListId");
        }
    }

    /**
     * Pushes arrayList into the adapter and shows how many more photos fit under the four-photo
     * cap. For example, with 1 photo the tip reads 1 added and 3 more allowed; at 4 photos the tip
     * is hidden.
     */
    private void setData() {
        if (mDoctorPictureAdapter != null && arrayList != null) {
            mDoctorPictureAdapter.setmLists(arrayList);
            if (4 - arrayList.size() > 0) {
                mTvNumberTips.setVisibility(View.VISIBLE);
                mTvNumberTips.setText("照片已经添加" + arrayList.size() + "张" + "，还可以添加" + (4 - arrayList.size()) + "张" + "。");
            } else {
                mTvNumberTips.setVisibility(View.GONE);
            }
        }
    }

    //风采照片添加方式
    private Bottom_Ok_Cancel_Dialog mBottom_ok_cancel_dialog;

    private void showSelectdialog() {
        // The dialog is built once and reused. Its callbacks read arrayList at click time, so the
        // pick limit always reflects the current count.
        if (mBottom_ok_cancel_dialog == null) {
            mBottom_ok_cancel_dialog = new Bottom_Ok_Cancel_Dialog(mContext, "添加个人风采方式", "从相册选取", "拍照", "取消", 0);
            mBottom_ok_cancel_dialog.setCallback(new BottomDialogCallback() {
                @Override
                public void tv_one() {
                    LogUtil.msg("从相册选取");
                    // This is the remaining room under the cap; for example, 4 - 3 = 1 lets the
                    // picker return at most one image.
                    int pickSize = (4 - arrayList.size());
                    AlbumModel.pickerLocal(mContext, true, pickSize, 0, AlbumModel.ALBUMBEAN_REQUEST);
                    mBottom_ok_cancel_dialog.dismiss();
                }

                @Override
                public void tv_two() {
                    LogUtil.msg("拍照");
                    // The camera is refused while MainApplication reports a video call, and in
                    // that case the dialog stays open.
                    if (MainApplication.getInstance().getVideoLiving()) {
                        Toast.makeText(mContext, "视频通话中，无法使用此功能", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                        mBottom_ok_cancel_dialog.dismiss();
                    }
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
     * 打开相机，打开前判断相机权限和手机存储是否可用
     */
    public void openCamera() {
        // When the permission is missing, only the request (code 1) is made and the camera is not
        // launched in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡存在
                // The timestamped name is kept in the static AlbumModel.SINGLEPATH so
                // onActivityResult can rebuild the same path after the camera returns. The leading
                // slash means that joining it to the storage directory as a string gives the same
                // file as new File(dir, name).
                AlbumModel.SINGLEPATH = "/" + System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AlbumModel.SINGLEPATH)));//使用文件路径
                startActivityForResult(intent, CAMERA_REQUEST);
            } else {
                Toast.makeText(mContext, "手机存储不可用", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 医生风采上传操作封装
     */
    private void doctorAvartar(List<String> list, boolean isCamera) {
        // A null or empty list is ignored, so no empty multipart request is ever sent.
        if (list != null && list.size() > 0) {
            doctorAvartarAction(list, isCamera);
        }
    }

    /**
     * 本地图片集合
     * @return 本地图片集合
     */
    private List<AddPresenceRequestBean.ImagesBean> getLocalList() {
        // Pairs each URL with the id at the same index. Positions past the end of arrayListId,
        // such as photos uploaded in this session, get a URL with no id.
        List<AddPresenceRequestBean.ImagesBean> list = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            AddPresenceRequestBean.ImagesBean bean = new AddPresenceRequestBean.ImagesBean();
            if (i < arrayListId.size()) bean.id = arrayListId.get(i);
            bean.url = arrayList.get(i);
            list.add(bean);
        }
        return list;
    }

    /**
     * 风采照片上传
     *
     * @param list     路径集合
     * @param isCamera 是否是相机拍照
     */
    private void doctorAvartarAction(List<String> list, final boolean isCamera) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each image becomes one form part named after its compressed file. For example, two album
        // picks produce two parts in a single request.
        for (int i = 0; i < list.size(); i++) {
            //压缩出图片
            File file = BitmapUtils.getimage(list.get(i), "h", BitmapUtils.MIDDLESIZE);
            if (file == null) {
                BitmapUtils.deleTempImage(tempFiles);
                ToastUtils.toastShow(mContext, "图片读取失败，请重试。");
                return;
            }
            tempFiles.add(file);
            // For camera shots the original capture is also queued for deletion, since only the
            // compressed copy is sent.
            if (isCamera) {
                File cameraFile = new File(list.get(i));
                if (cameraFile.exists()) {
                    tempFiles.add(cameraFile);
                    LogUtil.msg("相机进来可以删除");
                }
            }
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);//表单类型
            builder.addFormDataPart(file.getName(), file.getName(), body);
            LogUtil.dmsg("图片路径=" + file.getAbsolutePath());
        }
        MultipartBody requestBody = builder.build();
        Network.getYaoDXFApi().uploadAlicode(requestBody)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<AvatarResultBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<AvatarResultBean> beans) {
                        // The temporary files are deleted in the success path and in the error
                        // path.
                        BitmapUtils.deleTempImage(tempFiles); //删除存储临时文件
                        if (beans != null && beans.size() > 0) {
                            LogUtil.msg("风采照片上传成功===:" + beans.size());
                            isChange = true;
                            // Returned URLs are appended after the existing ones, so a new photo
                            // lands at the end of the grid and has no entry in arrayListId.
                            setPhotosList(beans);
                            setData();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        BitmapUtils.deleTempImage(tempFiles); //删除存储临时文件
                        ToastUtils.toastShow(mContext, "上传失败，请重试。");
                    }
                });
    }

    /**
     * 保存风采信息
     */
    private void submitPresence() {
        AddPresenceRequestBean bean = new AddPresenceRequestBean();
        // The full current list is sent each time, not just the changes.
        bean.images = getLocalList();
        Network.getYaoDXFApi().addPresence(bean).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.msg("风采照片上传成功ddddddddddddddddddddd");
                        Intent intent = new Intent();
                        // Both lists go back under the same extra keys that initData reads, so
                        // passing them into this screen again restores the same photos and ids.
                        intent.putStringArrayListExtra("arrayList", arrayList);
                        intent.putStringArrayListExtra("arrayListId", arrayListId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, "上传失败，请重试。");
                    }
                });
    }

    /**
     * Appends each returned URL in server order and refreshes the adapter. The caller then runs
     * setData to update the count tip.
     */
    private void setPhotosList(List<AvatarResultBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            arrayList.add(beans.get(i).url);
        }
        mDoctorPictureAdapter.setmLists(arrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选取图片返回
        if (resultCode == RESULT_OK && requestCode == AlbumModel.ALBUMBEAN_REQUEST) {
            // AlbumModel.LIST carries the chosen local file paths. An empty selection returns
            // without uploading.
            ArrayList<String> images = data.getStringArrayListExtra(AlbumModel.LIST);
            if (images == null || images.size() == 0) {
                return;
            }
            LogUtil.msg("多少张图片：" + images.size());
            doctorAvartar(images, false);
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {//拍照
            LogUtil.msg("相机拍照");
            // This is the same path openCamera handed to the camera. If the file was not written,
            // nothing is uploaded and only a log line is written.
            File file = new File(Environment.getExternalStorageDirectory() + AlbumModel.SINGLEPATH);
            if (file.exists()) {
                LogUtil.msg("图片存在");
                List<String> imageList = new ArrayList<>();
                if (imageList != null) {
                    imageList.clear();
                }
                imageList.add(file.getAbsolutePath());
                doctorAvartar(imageList, true);
            } else {
                LogUtil.msg("图片不存在");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the unsaved-changes check instead of super, so it does not finish
        // directly while isChange is true.
        unSaveJudge();
    }

    private Un_Save_Dialog mUn_save_dialog;

    /**
     * 未保存判断
     */
    private void unSaveJudge() {
        // With pending changes, the confirm dialog is created once and then toggled, so a second
        // call while it is showing dismisses it. OK finishes the activity, and cancel does nothing
        // here.
        if (isChange) {
            if (mUn_save_dialog == null) {
                mUn_save_dialog = new Un_Save_Dialog(mContext, new DialogClick2() {
                    @Override
                    public void dialogOk() {
                        finish();
                    }

                    @Override
                    public void dialogCancel() {
                    }
                }, "还未保存，确定要退出吗？");
            }
            if (mUn_save_dialog.isShowing()) {
                mUn_save_dialog.dismiss();
            } else {
                mUn_save_dialog.show();
            }
        } else {
            finish();
        }
    }

    private void saveStatus() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                unSaveJudge();
                break;
            case R.id.tv_right:
                // Logs the MODIFY_PRESENCE event through UMengEvent before the save request is
                // sent.
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_PRESENCE, UMengEvent.MODIFY_PRESENCE);
                submitPresence();
                break;
        }
    }
}
