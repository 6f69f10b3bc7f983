/*
 * Full-screen dialog with a transparent background that shows a chat image large and closes when
 * the image is tapped. initData picks the source. An existing local file at uri is taken from the
 * cache or loaded in the background. Failing that, the Hyphenate attachment for messageId is
 * downloaded, and otherwise a default picture is shown. Download callbacks only post messages to
 * the handler, which does every view update. On success the handler renames the temp file onto
 * localFilePath, decodes it at screen size and caches it.
 */
package com.soldatra.beiybdoctor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.easemob.model.EaseImageCache;
import com.soldatra.beiybdoctor.easemob.utils.EaseLoadLocalBigImgTask;
import com.soldatra.beiybdoctor.utils.ScreenUtils;

import java.io.File;

public class EaseShowBigImageDialog extends Dialog {

    private static final String TAG = "ShowBigImage";
    private Context context;
    private int default_res = R.drawable.default_pic;
    private ImageView image;
    private ImageView ivback;

    private ProgressBar loadLocalPb;
    private String localFilePath;
    private Bitmap bitmap;
    private Window mWindow;
    private String messageId;
    private Uri uri;
    private boolean isDownloaded;

    public EaseShowBigImageDialog(Context context, Uri uri, String localFilePath, String messageId){
        super(context, R.style.DialogStyleFull_JiLu);
        this.context = context;
        this.uri = uri;
        this.localFilePath = localFilePath;
        this.messageId = messageId;
        // A window feature must be requested before setContentView, which onCreate calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_show_big_image_dialog);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        image = (ImageView)findViewById(R.id.image);
        ivback = (ImageView)findViewById(R.id.iv_back);
        loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
    }

    private void initListener(){
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initData(){
        // uri is used only when its path names an existing file. A non-null uri whose file is
        // missing falls through to the download branch.
        if (uri!= null && new File(uri.getPath()).exists()) {
            // show local image
            bitmap = EaseImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                // The task is given the image view and progress bar and a 640 by 960 size bound,
                // and this method returns without waiting for it.
                EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(context, uri.getPath(), image, loadLocalPb, 640, 960);
                // Above API 10, plain execute() runs tasks one at a time, so the thread pool keeps
                // this load from queuing behind other AsyncTasks.
                if (Build.VERSION.SDK_INT > 10) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute();
                }
            } else {
                image.setImageBitmap(bitmap);
                loadLocalPb.setVisibility(View.GONE);
            }

        } else if(messageId != null){
            // download from remote
            downloadImage(messageId);
        } else{
            image.setImageResource(default_res);
        }
    }

    // download the image attachment of the message
    @SuppressLint("NewApi")
    private void downloadImage(final String msgId){
        EMLog.e(TAG,"download with messageId: " + msgId);

        final File temp  = new File(localFilePath);
        // The callbacks treat a temp_ sibling of localFilePath as the downloaded file, so
        // /a/b/img.jpg gives /a/b/temp_img.jpg. localFilePath must be non-null here, since it
        // feeds new File.
        final String tempPath = temp.getParent()+ "/temp_" + temp.getName();
        // download
        final EMCallBack callback = new EMCallBack() {

            @Override
            public void onSuccess() {
                Message message = new Message();
                message.obj = tempPath;
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int error, String msg) {
                EMLog.e(TAG, "offline file transfer error:" + msg);
                File file = new File(tempPath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress, String status) {
                EMLog.d(TAG, "Progress: " + progress);
                Message message = new Message();
                message.what = 1;
                message.arg1 = progress;
                handler.sendMessage(message);
            }

        };
        // A message with msgId must exist locally because msg is used at once. The callback is
        // attached before downloadAttachment starts, so early progress events reach it.
        EMMessage msg = EMClient.getInstance().chatManager().getMessage(msgId);
        msg.setMessageStatusCallback(callback);
        EMLog.e(TAG,"downloadAttachement");
        EMClient.getInstance().chatManager().downloadAttachment(msg);
    }

    // handles download success (0), progress (1) and error (2)

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    File file = new File((String) msg.obj);
                    file.renameTo(new File(localFilePath));
                    // Decoding is scaled to the screen size. A null result shows default_res and
                    // leaves the cache and isDownloaded unchanged.
                    bitmap = ImageUtils.decodeScaleImage(localFilePath, ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenHeight(context));
                    if(bitmap == null){
                        image.setImageResource(default_res);
                    }else{
                        image.setImageBitmap(bitmap);
                        EaseImageCache.getInstance().put(localFilePath, bitmap);
                        isDownloaded = true;
                    }
                    // The dialog can be dismissed before the download ends, so the spinner and
                    // error updates check isShowing. The decoded image is set either way.
                    if(isShowing()){
                        loadLocalPb.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if(isShowing()){
                        // Each progress event only keeps the spinner visible. The percentage in
                        // arg1 is not shown.
                        loadLocalPb.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if(isShowing()){
                        image.setImageResource(default_res);
                        loadLocalPb.setVisibility(View.GONE);
                    }
                    break;
            }
        };
    };
}
