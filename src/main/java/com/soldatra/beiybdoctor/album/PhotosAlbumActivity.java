/*
 * Lists the device's photo albums and passes the user's chosen photos back to the screen that
 * opened it. onCreate sets up the title bar. initView then reads the TYPE, MULTIPLE and COUNT
 * extras and wires the adapter, and initData scans the media store through getAlbumList. Tapping
 * an album starts PhotosAlbumDetailActivity for result with the same three extras plus that album.
 * An OK result is handed up unchanged and this screen closes.
 */
package com.soldatra.beiybdoctor.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.adapter.PhotosAlbumAdapter;
import com.soldatra.beiybdoctor.album.bean.AlbumBean;
import com.soldatra.beiybdoctor.album.bean.PhotoBean;
import com.soldatra.beiybdoctor.album.callback.CallbackPosition;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.album.utils.ThumbnailsUtil;
import com.soldatra.beiybdoctor.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册列表：AlbumModel.pickerLocal 打开它（Intent 带 MULTIPLE、COUNT、TYPE），点一个相册进
 * PhotosAlbumDetailActivity 选照片；选好的结果（AlbumModel.LIST、AlbumModel.TAILOR）原样返回给调用方。
 */
public class PhotosAlbumActivity extends BaseActivity {

    private TextView mIvBack;
    private TextView mTvTitle;
    private ListView mListView;

    private PhotosAlbumAdapter mAdapter;
    /**
     * The position callback reads this list by index, so initData replaces it together with the
     * adapter's data to keep rows and albums aligned.
     */
    private List<AlbumBean> mAlbumList = new ArrayList<>();

    private int type;//为 1 时照片列表首位是拍照项
    private int mCount;
    private boolean mMultiple;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_album_layout);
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
        mTvTitle.setText("相册");

        initView();
        initData();
    }

    private void initView() {
        // Defaults when an extra is absent: type 0, MULTIPLE true, COUNT 9.
        type = getIntent().getIntExtra(AlbumModel.TYPE, 0);
        mMultiple = getIntent().getBooleanExtra(AlbumModel.MULTIPLE, true);
        mCount = getIntent().getIntExtra(AlbumModel.COUNT, 9);

        mAdapter = new PhotosAlbumAdapter(mContext);
        mAdapter.setMultiple(mMultiple);
        mAdapter.setCount(mCount);
        mListView.setAdapter(mAdapter);
        mAdapter.setCallBack(new CallbackPosition() {
            @Override
            public void positon(int position) {
                // position is taken as an index into mAlbumList.
                openAlbum(mAlbumList.get(position));
            }

            // count and camera are left empty here; only the album tap is handled.
            @Override
            public void count(int count, String localpath, String ossfileName) {
            }

            @Override
            public void camera() {
            }
        });
    }

    private void initData() {
        mAlbumList = getAlbumList(mContext);
        mAdapter.setmLists(mAlbumList);
    }

    private void openAlbum(AlbumBean albumBean) {
        Intent intent = new Intent(mContext, PhotosAlbumDetailActivity.class);
        intent.putExtra(AlbumModel.ALBUMBEAN, albumBean);
        intent.putExtra(AlbumModel.TYPE, type);
        intent.putExtra(AlbumModel.MULTIPLE, mMultiple);
        intent.putExtra(AlbumModel.COUNT, mCount);
        // The three options are passed on unchanged, so the detail screen works under the same
        // settings this caller asked for.
        startActivityForResult(intent, AlbumModel.PHOTOBEAN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选好了照片：把结果交给打开相册的页面，相册列表也关掉
        if (requestCode == AlbumModel.PHOTOBEAN_REQUEST && resultCode == RESULT_OK) {
            // Any other result, such as a cancel, leaves this list open so another album can be
            // chosen.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 扫描媒体库里的图片，按所在文件夹分成相册，新的在前。
     * 相册的封面是其中最新的一张（filePath 是它的 file:// 地址）。
     */
    public static List<AlbumBean> getAlbumList(Context context) {
        // Fills ThumbnailsUtil's map first, so thumbnails for the image ids stored below can later
        // be looked up by id.
        ThumbnailsUtil.loadThumbnails(context);
        // A LinkedHashMap keeps albums in the order their first image was met, and that is the
        // order returned.
        LinkedHashMap<String, AlbumBean> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Rows arrive newest-modified first. So the first image met in each folder becomes that
        // album's cover, and photos inside each album keep the same order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(0);
                String path = cursor.getString(1);
                String albumName = cursor.getString(2);
                // 按文件夹分组：同名的不同文件夹各成一个相册
                String folder = path == null ? albumName : new File(path).getParent();

                // The key is the file's parent folder. When the path is null the bucket name is
                // the key, so such images are grouped by name only.
                AlbumBean album = albums.get(folder);
                if (album == null) {
                    album = new AlbumBean();
                    album.setAlbumName(albumName);
                    album.setImageId(imageId);
                    album.setFilePath("file://" + path);
                    album.setList(new ArrayList<PhotoBean>());
                    albums.put(folder, album);
                }
                PhotoBean photo = new PhotoBean();
                photo.setImageId(imageId);
                photo.setAbsolutePath(path);
                album.getList().add(photo);
            }
            cursor.close();
        }
        return new ArrayList<>(albums.values());
    }
}
