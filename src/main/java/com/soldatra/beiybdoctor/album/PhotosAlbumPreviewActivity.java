/*
 * Shows an album's photos using the same layout and adapter as the detail screen, without
 * returning a result. initView connects the adapter callback, which only updates the confirm label
 * and button colours from the selected count. initData loads the serialized album into the grid.
 * Both buttons call getSelectList to rebuild hasSelectList from the adapter's chosen items; the
 * select button first shows a toast and a progress dialog.
 */
package com.soldatra.beiybdoctor.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.adapter.PhotoAlbumDetailAdapter;
import com.soldatra.beiybdoctor.album.bean.AlbumBean;
import com.soldatra.beiybdoctor.album.bean.PhotoBean;
import com.soldatra.beiybdoctor.album.callback.CallbackPosition;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotosAlbumPreviewActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.gridView)
    GridView mGridView;
    @Bind(R.id.tv_preview)
    TextView mTvPreview;
    @Bind(R.id.tv_select)
    TextView mTvSelect;

    private AlbumBean mAlbumBean;
    private List<PhotoBean> mPhotoInfoList;
    private PhotoAlbumDetailAdapter mPhotosAlbumAdapter;
    /**
     * Rebuilt from scratch on every getSelectList call.
     */
    private List<PhotoBean> hasSelectList = new ArrayList<>();
    private boolean canClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_album_detail_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);


        initView();
        initListener();
        initData();
    }


    private void initView() {

        // setMultiple and setCount are not called on the adapter here, unlike on the detail
        // screen.
        mPhotosAlbumAdapter = new PhotoAlbumDetailAdapter(mContext);
        mGridView.setAdapter(mPhotosAlbumAdapter);

        mPhotosAlbumAdapter.setCallBackPositon(new CallbackPosition() {
            @Override
            public void positon(int position) {

            }

            @Override
            public void count(int position,String action,String Path) {
                LogUtil.dmsg("选中的长度："+position);

                canClick = position>0;

                if (!canClick){
                    mTvSelect.setTextColor(getResources().getColor(R.color.white_press));
                    mTvSelect.setBackground(getResources().getDrawable(R.drawable.green_round_press_20));
                    mTvPreview.setTextColor(getResources().getColor(R.color.tv_greed_press));
                } else {
                    mTvSelect.setTextColor(getResources().getColor(R.color.white));
                    mTvSelect.setBackground(getResources().getDrawable(R.drawable.green_round_select_20));
                    mTvPreview.setTextColor(getResources().getColor(R.color.tv_greed));
                }

                // The limit shown is fixed at 9 here rather than read from an Intent extra.
                mTvSelect.setText("确定选择（"+position+"/"+9+"）");
            }

            @Override
            public void camera() {

            }
        });

        mTvTitle.setText("照片详情");
    }

    private void initData() {
        mAlbumBean = (AlbumBean) getIntent().getSerializableExtra(AlbumModel.ALBUMBEAN);

        if (mAlbumBean != null) {
            mPhotoInfoList = mAlbumBean.getList();
            // If the album or its list is missing or empty, the grid stays empty.
            if (mPhotoInfoList != null && mPhotoInfoList.size() > 0) {
                mPhotosAlbumAdapter.setmLists(mPhotoInfoList);
            }
        }
    }


    private void initListener() {
    }


    @OnClick({R.id.iv_back, R.id.tv_select,R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preview:
                getSelectList();
                break;
            case R.id.tv_select:
                Toast.makeText(PhotosAlbumPreviewActivity.this, "开始上传", Toast.LENGTH_LONG).show();
                // Outside touches cannot dismiss the progress dialog, and its cancel listener does
                // nothing.
                DialogMaker.showProgressDialog(mContext, null, "加载中...", true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).setCanceledOnTouchOutside(false);
                getSelectList();
                break;

        }
    }

    /**
     * Scans the adapter's current list in grid order, so hasSelectList follows grid order, not tap
     * order; mPhotoInfoList is replaced with the adapter's list along the way.
     */
    private void getSelectList() {
        if (hasSelectList != null) {
            hasSelectList.clear();
        }
        if (mPhotosAlbumAdapter != null) {
            mPhotoInfoList = mPhotosAlbumAdapter.getList();

            for (int i = 0; i < mPhotoInfoList.size(); i++) {
                if (mPhotoInfoList.get(i).isChoose()) {
                    hasSelectList.add(mPhotoInfoList.get(i));
                }
            }
        }
    }
}
