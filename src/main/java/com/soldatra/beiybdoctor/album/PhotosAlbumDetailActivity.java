/*
 * Shows the photos of one album in a grid and hands the user's choice back to the calling activity
 * as a result. Intent extras set the mode in initView, and initData then loads the album, may put
 * a camera tile first, and collects the path of every real photo into allPathList. Adapter
 * callbacks drive everything after that: taps open a viewer or the cropping screen, selection
 * changes update pathList and the confirm button, and the camera tile asks for permission first.
 * Every way out goes through selectImage, which returns RESULT_OK with a path list and a crop
 * flag.
 */
package com.soldatra.beiybdoctor.album;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import com.soldatra.beiybdoctor.activity.TailorImageActivity;
import com.soldatra.beiybdoctor.album.adapter.PhotoAlbumDetailAdapter;
import com.soldatra.beiybdoctor.album.bean.AlbumBean;
import com.soldatra.beiybdoctor.album.bean.PhotoBean;
import com.soldatra.beiybdoctor.album.callback.CallbackPosition;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.tools.PatientTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosAlbumDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.gridView)
    MyGridView mGridView;
    @Bind(R.id.tv_preview)
    TextView mTvPreview;
    @Bind(R.id.tv_select)
    TextView mTvSelect;

    private AlbumBean mAlbumBean;
    private List<PhotoBean> mPhotoInfoList;
    private PhotoAlbumDetailAdapter mPhotosAlbumAdapter;

    private int type;//为 1 时列表首位是拍照项
    private int mCount;
    private boolean mMultiple;
    /**
     * Paths of all real photos in grid order, with camera entries left out, so when type is 1 each
     * index is the grid position minus one.
     */
    private ArrayList<String> allPathList = new ArrayList<>();
    /**
     * Paths the user has ticked, in the order they were ticked, with no duplicates (see
     * albumListProcess); this is what the confirm button returns.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Follows the selected count reported by the adapter, so confirm only goes ahead once at least
     * one photo is ticked.
     */
    private boolean canClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_album_detail_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);


        // initView has to run before initData, because initData fills the adapter created there
        // and reads type, which initView sets.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        // If an extra is missing, the defaults are type 0 (no camera tile), multiple selection on,
        // and a limit of 9.
        type = getIntent().getIntExtra(AlbumModel.TYPE, 0);

        mMultiple = getIntent().getBooleanExtra(AlbumModel.MULTIPLE, true);//是否支持多选
        mCount = getIntent().getIntExtra(AlbumModel.COUNT, 9);//可选择最大图片量

        if (!mMultiple) {
            mTvSelect.setVisibility(View.GONE);
        } else {
            mTvSelect.setVisibility(View.VISIBLE);
        }
        LogUtil.dmsg("获取到的数据：" + mMultiple + "=====:" + mCount);
        // The label starts at zero because nothing is selected yet.
        mTvSelect.setText("确定选择（" + 0 + "/" + mCount + "）");
        mPhotosAlbumAdapter = new PhotoAlbumDetailAdapter(mContext);
        mPhotosAlbumAdapter.setMultiple(mMultiple);
        mPhotosAlbumAdapter.setCount(mCount);
        mGridView.setAdapter(mPhotosAlbumAdapter);

        // The adapter reports photo taps, selection changes and taps on the camera tile through
        // this one callback.
        mPhotosAlbumAdapter.setCallBackPositon(new CallbackPosition() {
            @Override
            public void positon(int position) {
                LogUtil.dmsg("选中的位置：" + position);
                // When the camera tile is at grid position 0, each photo's grid position is one
                // more than its allPathList index; for example, tapping grid position 3 opens
                // allPathList index 2.
                if (type == 1) {
                    // In multiple mode the tap opens the large-photo viewer at that index. In
                    // single mode the path goes to cropping under request code 1004, which
                    // onActivityResult handles.
                    if (mMultiple) {
                        CustomTools.startMaxPhotos(mContext, position - 1, allPathList);
                    } else {
                        Intent intent = new Intent(mContext, TailorImageActivity.class);
                        intent.putExtra(PatientTools.PATH, allPathList.get(position - 1));
                        startActivityForResult(intent, RequestCode.TAILOR_REQUEST);
                    }

                } else {
                    if (mMultiple) {
                        CustomTools.startMaxPhotos(mContext, position, allPathList);
                    } else {
                        Intent intent = new Intent(mContext, TailorImageActivity.class);
                        intent.putExtra(PatientTools.PATH, allPathList.get(position));

                        startActivityForResult(intent, RequestCode.TAILOR_REQUEST);
                    }
                }
            }

            @Override
            public void count(int position, String action, String mPath) {
                LogUtil.dmsg("选中的长度：" + position);
                // With nothing selected, both buttons switch to their pressed-looking colours; any
                // selection brings back the normal colours.
                canClick = position > 0;
                if (!canClick) {
                    mTvSelect.setTextColor(getResources().getColor(R.color.white_press));
                    mTvSelect.setBackground(getResources().getDrawable(R.drawable.green_round_press_20));
                    mTvPreview.setTextColor(getResources().getColor(R.color.tv_greed_press));
                } else {
                    mTvSelect.setTextColor(getResources().getColor(R.color.white));
                    mTvSelect.setBackground(getResources().getDrawable(R.drawable.green_round_select_20));
                    mTvPreview.setTextColor(getResources().getColor(R.color.tv_greed));
                }
                mTvSelect.setText("确定选择（" + position + "/" + mCount + "）");
                // Keeps pathList in step with the adapter's selection so confirm returns what is
                // ticked.
                albumListProcess(action, mPath);
            }

            @Override
            public void camera() {
                LogUtil.dmsg("回调打开摄像头");
                checkCameraPermission();
            }
        });

        mTvTitle.setText("照片详情");
    }

    /**
     * If CAMERA is not yet granted, asks for it with request code 2001 and lets
     * onRequestPermissionsResult open the camera; otherwise opens the camera at once.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(PhotosAlbumDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PhotosAlbumDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 2001);
        } else {
            // Permission has already been granted
            AlbumModel.openCamera(mContext, AlbumModel.CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2001:
                // An empty grantResults array, as happens when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    AlbumModel.openCamera(mContext, AlbumModel.CAMERA_REQUEST);

                } else {
                    // Permission denied
                    Toast.makeText(PhotosAlbumDetailActivity.this, "相机权限被关闭，请开启后重试。", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    private void initData() {
        // The album arrives serialized. If it or its list is missing or empty, both the grid and
        // allPathList stay empty.
        mAlbumBean = (AlbumBean) getIntent().getSerializableExtra(AlbumModel.ALBUMBEAN);

        if (mAlbumBean != null) {
            mPhotoInfoList = mAlbumBean.getList();

            if (mPhotoInfoList != null && mPhotoInfoList.size() > 0) {
                if (type == 1) {
                    // The camera entry goes into the same list the adapter shows, which is why
                    // grid positions shift by one.
                    mPhotoInfoList.add(0, AlbumModel.getCamera(true, "", false));
                }
                mPhotosAlbumAdapter.setmLists(mPhotoInfoList);

                // Camera entries are skipped so that allPathList lines up with the shifted grid
                // positions that the tap handler uses.
                for (int i = 0; i < mPhotoInfoList.size(); i++) {
                    if (!mPhotoInfoList.get(i).getIsCamera()){
                        allPathList.add(mPhotoInfoList.get(i).getAbsolutePath());
                    }

                }

            }
        }
    }


    private void initListener() {
    }


    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                // canClick is cleared first, so a second tap before the activity closes shows the
                // toast instead of confirming again.
                if (canClick) {
                    canClick = false;
                    // Outside touches cannot dismiss the progress dialog, and its cancel listener
                    // does nothing.
                    DialogMaker.showProgressDialog(PhotosAlbumDetailActivity.this, null, "上传中...", true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }).setCanceledOnTouchOutside(false);
                    getSelectList();
                } else {
                    Toast.makeText(mContext, "请选择照片", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Copies one adapter selection change into pathList. ADD appends the path only if it is
     * absent; DELETE removes the first matching entry. It returns without change if the list is
     * null or the change is already applied, and ignores any other action.
     */
    private void albumListProcess(String action, String mPath) {
        if (action.equals(AlbumModel.ADD)) {
            if (pathList == null || pathList.contains(mPath)) {
                LogUtil.dmsg("已存在");
                return;
            } else {
                LogUtil.dmsg("不存在");
                pathList.add(mPath);
            }

        } else if (action.equals(AlbumModel.DELETE)) {

            if (pathList == null || !pathList.contains(mPath)) {
                return;
            } else {
                // contains has already matched, so the loop always finds the path and the 0
                // starting value is never what gets removed.
                int positon = 0;
                for (int i = 0; i < pathList.size(); i++) {
                    if (pathList.get(i).equals(mPath)) {
                        LogUtil.dmsg("选中");
                        positon = i;
                        break;
                    }
                }

                pathList.remove(positon);
            }

        }


    }

    /**
     * Returns the ticked paths in tick order, with the crop flag false.
     */
    private void getSelectList() {
        selectImage(pathList,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AlbumModel.CAMERA_REQUEST) {

                LogUtil.dmsg("摄像头回调:" + data);
                // The photo is read from the fixed path AlbumModel.SINGLEPATH under external
                // storage, not from data, which is only logged.
                File file = new File(Environment.getExternalStorageDirectory() + AlbumModel.SINGLEPATH);
                if (file.exists()) {


                    // In multiple mode the photo is returned at once as a one-item list; in single
                    // mode it goes to cropping first.
                    if (mMultiple) {
                        ArrayList<String> multipleList = new ArrayList<>();
                        multipleList.add(file.getAbsolutePath());
                        selectImage(multipleList, false);
                    } else {
                        Intent intent = new Intent(mContext, TailorImageActivity.class);
                        intent.putExtra(PatientTools.PATH, file.getAbsolutePath());
                        startActivityForResult(intent, RequestCode.TAILOR_REQUEST);
                    }

                } else {
                    LogUtil.dmsg("文件不存在");
                }
            } else if (requestCode == RequestCode.TAILOR_REQUEST) {
                LogUtil.dmsg("图片裁剪回调");
                // The cropped image's path comes back in the PATH extra and is returned with the
                // crop flag set to true.
                if (data != null) {
                    ArrayList<String> singleList = new ArrayList<>();
                    singleList.add(data.getStringExtra(PatientTools.PATH));
                    selectImage(singleList, true);
                }
            }
        }
    }

    /**
     * The paths are stored under AlbumModel.LIST and the flag under AlbumModel.TAILOR, then the
     * activity closes, so the caller sees the result only once.
     */
    private void selectImage(ArrayList<String> ilist,boolean istailor) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(AlbumModel.LIST, ilist);
        intent.putExtra(AlbumModel.TAILOR,istailor);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {

        // albumListProcess checks pathList for null, so clearing it here does not affect it.
        mAlbumBean = null;
        mPhotoInfoList = null;

        allPathList = null;
        pathList = null;
        super.onDestroy();
    }
}
