/*
 * Shows one image from a URL in a full-screen, transparent dialog with a progress bar over it. The
 * constructor prepares the window, and onCreate inflates the layout, makes a tap on the image
 * close the dialog, and starts an asynchronous load through Universal Image Loader. Only a
 * completed load hides the progress bar. The other load callbacks only log.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class Max_Image_Dialog extends Dialog {

    private Context context;

    private ImageView mImageView;

    private ProgressBar mProgressBar;

    private String murlString;

    private CallBack mCallBack;

    private Window mWindow;


    public Max_Image_Dialog(Context context, CallBack cb, String urlString) {
        super(context, R.style.DialogStyleFull_JiLu);
        this.context = context;
        this.mCallBack = cb;
        this.murlString = urlString;

        // Requested in the constructor because window features must be set before any content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
        setCanceledOnTouchOutside(true);

        mWindow = getWindow();

        // A ColorDrawable of 0 is fully transparent, so only the layout's own views are visible.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));//背景透明
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_image_dialog);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.iv_photo);
        mProgressBar = (ProgressBar) findViewById(R.id.pg_bar);
    }

    private void initListener() {
        // Tapping the photo is the in-dialog way to close it. Outside touches also close it,
        // through setCanceledOnTouchOutside.
        findViewById(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        LogUtil.msg("图片展示："+murlString);
        // The load returns at once. The listener callbacks arrive later, after the view has been
        // set up.
        ImageLoader.getInstance().displayImage(murlString, mImageView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                LogUtil.msg("onLoadingStarted");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil.msg("onLoadingFailed");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                LogUtil.msg("onLoadingComplete");
                // The bar is hidden only here. On failure or cancel it stays visible.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LogUtil.msg("onLoadingCancelled");
            }
        });

    }
}
