/*
 * Static helpers and shared keys for a photo picker: intent extra names, request codes, a grid
 * cell width, launchers for the album activity and the system camera, and a downsampling bitmap
 * decoder. pickerLocal writes its extras under the keys declared here, so code reading them must
 * use the same constants. pickerLocal casts the given context to Activity, and so does openCamera
 * once it gets past its checks, so both need an Activity context. openCamera keeps the name of the
 * photo file it requested in the static SINGLEPATH, which the next successful call overwrites.
 */
package com.soldatra.beiybdoctor.album.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.soldatra.beiybdoctor.album.PhotosAlbumActivity;
import com.soldatra.beiybdoctor.album.bean.PhotoBean;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;

import java.io.File;

public class AlbumModel {

    public static String PHOTOBEAN = "photobean";
    public static String ALBUMBEAN = "albumbean";
    public static String LIST = "list";
    public static String COUNT = "count";
    public static String TYPE = "type";
    /**
     * Query-string suffix starting with "?", so it only fits a URL that has no query yet.
     */
    public static String THUMBNAIL = "?x-oss-process=style/100_100";
    //单选 多选
    public static String MULTIPLE = "multiple";
    //编辑 删除
    public static String DELETE = "delete";
    //批量上传
    public static String ADD = "add";
    //单选 是否可剪切
    public static String TAILOR = "tailor";
    /**
     * Empty until openCamera sets it to "/" plus a timestamped file name, relative to the external
     * storage directory.
     */
    public static String SINGLEPATH = "";

    /**
     * The three request codes are distinct (100, 101, 102), so one onActivityResult can tell the
     * results apart.
     */
    public static int PHOTOBEAN_REQUEST = 101;
    public static int ALBUMBEAN_REQUEST = 100;
    public static int CAMERA_REQUEST = 102;

    /**
     * 相册窗体宽度
     *
     * @param context
     * @return
     */
    public static int getAlbumDetailWidth(Context context) {
        // Four cells per row after a 25dp margin, rounded down: on a 1080px screen where dip2px
        // gives 75, this is (1080 - 75) / 4 = 251.
        return (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 25)) / 4;
    }

    /**
     * The result comes back to the calling activity's onActivityResult under requestCode.
     */
    public static void pickerLocal(Context context, boolean multiple, int count, int type, int requestCode) {
        Intent intent = new Intent(context, PhotosAlbumActivity.class);
        intent.putExtra(AlbumModel.MULTIPLE, multiple);
        intent.putExtra(AlbumModel.COUNT, count);
        intent.putExtra(AlbumModel.TYPE, type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 相机图标
     *
     * @param isCamera
     * @param path
     * @return
     */
    public static PhotoBean getCamera(boolean isCamera, String path, boolean check) {
        // Fills a PhotoBean from the three arguments only; other fields keep their defaults.
        PhotoBean bean = new PhotoBean();
        bean.setIsCamera(isCamera);
        bean.setChoose(check);
        bean.setAbsolutePath(path);
        return bean;
    }

    /**
     * 相机
     *
     * @param context
     * @param requestCode
     */
    public static void openCamera(Context context, int requestCode) {
        // Camera use is refused while getVideoLiving() is true.
        if (MainApplication.getInstance().getVideoLiving()) {
            Toast.makeText(context, "视频通话中，无法使用此功能", Toast.LENGTH_SHORT).show();
            return;
        }

        int checkselfPermissionCarmera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (checkselfPermissionCarmera != PackageManager.PERMISSION_GRANTED) {
            // Asks for the permission with request code 1 and returns without launching, so the
            // camera opens only on a later call after the grant.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            // Millisecond timestamp as the name, so calls at different times get different files.
            String filepath = System.currentTimeMillis() + ".jpg";
            SINGLEPATH = "/" + filepath;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
            // The camera writes the full-size image to this file, external storage root plus
            // SINGLEPATH.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SINGLEPATH)));
            ((Activity) context).startActivityForResult(intent, requestCode);// 用户点击了从照相机获取
        } else {
            Toast.makeText(context, "手机存储不可用", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 根据路径且规定最大宽高采样，解码图片
     *
     * @param path
     * @param maxHeight
     * @param maxWidth
     * @return
     */
    public static Bitmap getBitmap(String path, float maxHeight, float maxWidth) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so bitmap is
        // null here.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;


        int inSampleSize = 1;
        // Only the longer side is checked against its limit, e.g. 4000x3000 with maxWidth 1000
        // gives inSampleSize 4. A square image is checked against its height limit.
        if (actualWidth > actualHeight && actualWidth > maxWidth) {
            inSampleSize = (int) (actualWidth / maxWidth);
        } else if (actualWidth <= actualHeight && actualHeight > maxHeight) {
            inSampleSize = (int) (actualHeight / maxHeight);
        }
        // Keeps the sample size at least 1, for example when a negative limit makes the quotient
        // negative.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds this down to a power of two, so a computed 3 decodes like 2.
        options.inSampleSize = inSampleSize;
        // Null if the file exists but cannot be decoded as an image.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }
}
