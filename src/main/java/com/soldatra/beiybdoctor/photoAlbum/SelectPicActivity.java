/*
 * Shows the device's images grouped into folders and hands a chosen folder to ShowImageActivity
 * for picking. onCreate wires the title bar, fills PhotosAlbumAdapter from
 * PhotosAlbumActivity.getAlbumList, and registers a receiver for Constant.ACTION_UPDATE, which
 * onDestroy unregisters. A folder tap arrives through the adapter's CallbackPosition, is looked up
 * in mAlbumList by position, and becomes a list of paths in the "data" extra.
 */
package com.soldatra.beiybdoctor.photoAlbum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.PhotosAlbumActivity;
import com.soldatra.beiybdoctor.album.adapter.PhotosAlbumAdapter;
import com.soldatra.beiybdoctor.album.bean.AlbumBean;
import com.soldatra.beiybdoctor.album.callback.CallbackPosition;
import com.soldatra.beiybdoctor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图第一步：本机图片按文件夹列出，点一个文件夹进 ShowImageActivity 勾选图片。
 * 选好的图片由 ShowImageActivity 放进 Constant.result 并发 Constant.ACTION_UPDATE 广播，
 * 这里也收这个广播，收到就关掉，回到打开选图的页面。
 */
public class SelectPicActivity extends BaseActivity {

    private TextView mIvBack;
    private TextView mTvTitle;
    private ListView mListView;

    private PhotosAlbumAdapter mAdapter;
    /**
     * Starts empty and is replaced in onCreate by the loaded album list; the click callback reads
     * this field at tap time, so it sees the replacement.
     */
    private List<AlbumBean> mAlbumList = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic_layout);
        mIvBack = (TextView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (ListView) findViewById(R.id.lv_album);

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("选择图片");

        mAdapter = new PhotosAlbumAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.setCallBack(new CallbackPosition() {
            @Override
            public void positon(int position) {
                // The position indexes mAlbumList, so this works only while the adapter shows the
                // same list that was passed to setmLists below.
                showImages(mAlbumList.get(position));
            }

            // Left empty because this screen only reacts to folder taps.
            @Override
            public void count(int count, String localpath, String ossfileName) {
            }

            @Override
            public void camera() {
            }
        });
        mAlbumList = PhotosAlbumActivity.getAlbumList(mContext);
        mAdapter.setmLists(mAlbumList);

        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(mReceiver, new IntentFilter(Constant.ACTION_UPDATE));
    }

    /**
     * 打开一个文件夹的图片
     */
    private void showImages(AlbumBean albumBean) {
        // Each File becomes its absolute path string because the intent extra carries an ArrayList
        // of strings; an empty folder yields an empty list.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < albumBean.getList().size(); i++) {
            paths.add(albumBean.getList().get(i).getAbsolutePath());
        }
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        intent.putStringArrayListExtra("data", paths);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
