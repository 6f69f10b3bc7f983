/*
 * Static helpers for a consultation screen: they size voice-message bubbles by duration, show
 * remote or local images at a size bounded by screen width with a tap-to-enlarge handler, and
 * upload audio or image files as multipart requests. setImageView first fetches the bitmap with
 * Glide only to learn its dimensions, then processImageView sizes the view and loads the image
 * again through ImageLoaderHelper. Uploads report through the caller's callback, which may be
 * null: callBack gets a non-empty result list, and errBack covers an empty result, a failed
 * compression or a request error.
 */
package com.soldatra.beiybdoctor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.AudioResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.myinterface.AliCodeCallback;
import com.soldatra.beiybdoctor.myinterface.SubmitAudioCallback;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ConsultationsTools {

    /**
     * In seconds; this class only declares it, and any limit on recordings is applied by the code
     * that reads it.
     */
    public static final int VoiceMaxTime=61;//语音的最长时间

    /**
     * Bubble width grows fast for the first 10 seconds and slowly after that, clamped between a
     * 50dp minimum and half the screen. With a 1080px screen, half is 540, so each of the first 10
     * seconds adds 36px and each later second adds 3px. That gives 5s → 180, 20s → 390 and 60s →
     * 510. A time of 0 or less falls back to the minimum. The new params are RelativeLayout
     * params, so ll_container's parent must be a RelativeLayout.
     */
    public static void setVoiceContainerLength(Context context,LinearLayout ll_container,int time){
        int screenWidth = ScreenUtils.getScreenWidth(context) / 2; //半个屏幕长度
        int minContainerWidth = DisplayUtil.dip2px(context,50); //最短一秒语音时的大小
        // Integer division comes before the doubling, so any remainder of screenWidth/30 is
        // dropped before it is multiplied.
        int everyTimeLength = (screenWidth/30) * 2; //前10秒每秒占用长度
        int everyTimeLength2 = screenWidth/150; //大于10秒 每秒的长度
        int width;

        if (time <= 10){
            width = everyTimeLength * time;
        }else {
            width = everyTimeLength2 * (time - 10) + everyTimeLength * 10;
        }

        // This caps the width at half the screen first and then raises it to the minimum. If half
        // the screen were narrower than 50dp, the minimum would win.
        width = width<screenWidth ? width : screenWidth;

        width = width>minContainerWidth ? width : minContainerWidth;
        // Replacing the params drops any margins or rules the container had in its layout XML;
        // only the width is set.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        ll_container.setLayoutParams(params);
    }

    /**
     * 设置阿里云图片
     * @param context
     * @param imageView
     * @param path
     */
    public static void setAliyunImage(final Context context, ImageView imageView, final String path){
        //处理图片大小
        int width;
        // One third of the screen is the square bound, for example 360px on a 1080px screen.
        width = ScreenUtils.getScreenWidth(context)/3;
        // path must be non-null. Any string starting with "http" counts as remote, including
        // "https".
        if (path.startsWith("http")){
            StringBuffer realPathSb=new StringBuffer();
            // The query asks the image service to scale the picture to fit within width×width, so
            // a 1080px screen yields "...?x-oss-process=image/resize,m_lfit,h_360,w_360". The view
            // keeps its own layout size here.
            realPathSb.append(path)
                    .append("?x-oss-process=image/resize,m_lfit,h_")
                    .append(width).append(",w_").append(width);
            String resutlPath=realPathSb.toString();
            LogUtil.dmsg(width+":阿里云图片路径:"+resutlPath);
            ImageLoader.getInstance().displayImage(resutlPath, imageView);
        }else{
            // Local files get no server-side scaling, so the view itself is forced to a
            // width×width square.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width=width;
            params.height=width;
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The viewer receives the path as given, without the resize query, along with
                // start index 0.
                final ArrayList<String> pic=new ArrayList<>();
                pic.add(path);
                CustomTools.startMaxPhotos(context,0,pic);
            }
        });
    }


    /**
     * 设置图片
     * @param context
     * @param imageView
     * @param path
     */
    public static void setImageView(final Context context, final ImageView imageView, final String path){
        // For a null or empty path nothing is loaded and no click listener is set.
        if (!TextUtils.isEmpty(path)){
            if (path.startsWith("http")){
                // The Glide bitmap is used only for its width and height; processImageView loads
                // the picture into the view a second time.
                Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                processImageView(context,resource, imageView,path);
                            }
                        });
            }else{
                Glide.with(context)
                        .asBitmap()
                        .load(new File(path))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                processImageView(context,resource, imageView,path);
                            }
                        });
            }


            // This listener is set right away, before the bitmap arrives, so a tap works even
            // while the image is still loading.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final ArrayList<String> pic=new ArrayList<>();
                    pic.add(path);
                    CustomTools.startMaxPhotos(context,0,pic);
                }
            });
        }
    }



    /**
     * 处理图片的大小、
     * @param context
     * @param loadedImage
     * @param imageView
     * @param path
     */
    public static void processImageView(Context context, Bitmap loadedImage, ImageView imageView,String path) {
        //屏幕的宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);
        //较大的宽度
        int biggerWidth = screenWidth / 3;
        //较小的宽度
        int smallerWidth = screenWidth / 4;

        // Example for a 1080px screen: biggerWidth 360 bounds wide images and smallerWidth 270
        // bounds tall ones.
        LogUtil.dmsg("屏幕的宽度："+screenWidth+"===更大的:"+biggerWidth+"==更小的："+smallerWidth);

        //图片的长宽
        int w = loadedImage.getWidth();
        int h = loadedImage.getHeight();
        LogUtil.dmsg("图片的尺寸宽度:"+w+"===图片的高度:"+h);

        //求比例
        float bili=(float)w/(float)h;
        LogUtil.dmsg("除法："+bili);
        int myWidth;
        int myHeight;

        //确定缩放的宽度和高度
        if (w>=h){//宽度更大
            LogUtil.dmsg("宽度更大00000000000");
            // The image is shrunk only when it is wider than the bound; smaller images keep their
            // pixel size. For an 800×600 image, bili is 1.333, so the width becomes 360 and the
            // height 360/1.333 = 270.
            if (w>biggerWidth){//如果当前宽度 比较大的宽度大，就将 宽度和高度缩小。
                myWidth=biggerWidth;//重置为 较大的宽度
                myHeight = (int)(myWidth / bili);//高度
                LogUtil.dmsg("图片的尺寸宽度:"+w+"===图片的高度:"+h+"00000000宽度更大的比例："+bili+"==宽度："+myWidth+"==高度："+myHeight);
            }else{
                myWidth=w;
                myHeight=h;
            }

            // A RelativeLayout parent is assumed here as well, and any XML margins are replaced.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width=myWidth;
            params.height=myHeight;
            imageView.setLayoutParams(params);
        }else{//高度更大
            LogUtil.dmsg("高度更大1111111");
            // Tall images are bounded by the narrower 270px. For example, 600×900 gives h_bili
            // 1.5, width 270 and height 405. Casting to int truncates the height.
            if (w>smallerWidth){
                myWidth=smallerWidth;//重置为 较小的宽度
                float h_bili=(float)h/(float)w;
                myHeight = (int)(myWidth * h_bili);//高度
                LogUtil.dmsg("图片的尺寸宽度:"+w+"===图片的高度:"+h+"11111高度更大的比例："+h_bili+"==宽度："+myWidth+"==高度："+myHeight);
            }else{
                myWidth=w;
                myHeight=h;
            }
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width=myWidth;
            params.height=myHeight;
            imageView.setLayoutParams(params);
        }

        if (path.startsWith("http")){
            ImageLoaderHelper.getInstance(context).displayImage(path, imageView, R.drawable.pic_mrphoto, 10);
        }else
            ImageLoaderHelper.getInstance(context).displayImage("file://" + path, imageView, R.drawable.pic_mrphoto, 10);
    }




    /**
     * 单张上传语音
     * @param context
     * @param file
     * @param submitAudioCallback
     */
    public static void submitAudio(Context context,File file, final SubmitAudioCallback submitAudioCallback){
        // The single audio file is sent as one part of a part map.
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);// 文件的上传
        // The key closes the field name with a quote and adds a filename attribute. When it is
        // written inside name="...", the part reads as field photos carrying the file's own name.
        map.put("photos\"; filename=\"" + file.getName(), requestBody);

        //网络请求
        Network.getYaoDXFApi().uploadAudio(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<AudioResultBean>>(context,true) {
                    @Override
                    protected void _onNext(List<AudioResultBean> mList) {
                        // A successful response with a null or empty list is still treated as a
                        // failure and routed to errBack.
                        if (mList != null && mList.size() > 0){
                            LogUtil.msg("咨询详情上传成功语音");
                            if (submitAudioCallback!=null){
                                submitAudioCallback.callBack(mList);
                            }
                        }else{
                            if (submitAudioCallback!=null){
                                submitAudioCallback.errBack();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Unlike the image upload, a failed audio request shows no toast here;
                        // only the callback learns of it.
                        if (submitAudioCallback!=null){
                            submitAudioCallback.errBack();
                        }
                    }
                });
    }


    /**
     * 阿里云多图上传
     * @param context
     * @param mList
     * @param ischeck
     * @param aliCodeCallback
     */
    public static void aliCodeUpload(final Context context, final List<String> mList, final boolean ischeck,
                                     final AliCodeCallback aliCodeCallback){
        // A null or empty list returns at once without calling either callback, so callers waiting
        // for callBack or errBack get neither.
        if (mList!=null&&mList.size()>0){
            aliCodeUploadAction(context, mList, ischeck, aliCodeCallback);
        }
    }



    /**
     * 阿里云多图上传
     * @param context
     * @param mList
     */
    public static void aliCodeUploadAction(final Context context, final List<String> mList, final boolean ischeck,
                                            final AliCodeCallback aliCodeCallback){
        // All files go into one FORM-type multipart body and are sent in a single request.
        MultipartBody.Builder builder =new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        for(int i=0;i<mList.size();i++){
            File file;
            // With ischeck set, each path is first compressed into a new file through BitmapUtils;
            // otherwise the original file is sent as is.
            if (ischeck){//压缩
                String path=mList.get(i);
                file = BitmapUtils.getimage(path,"h",BitmapUtils.MIDDLESIZE);
                // If any one compression fails, the whole batch is dropped: a toast is shown,
                // errBack fires, and no request is made, even for files already added.
                if (file == null) {
                    ToastUtils.toastShow(context,"上传失败，请重试。");
                    if (aliCodeCallback!=null){
                        aliCodeCallback.errBack();
                    }
                    return;
                }
            }else{
                file = new File(mList.get(i));
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);// 文件的上传
            // The file name serves as both the field name and the filename, so two files with the
            // same name produce two parts with the same field name.
            builder.addFormDataPart(file.getName(), file.getName(), requestBody);
        }
        MultipartBody body =builder.build();

        //网络请求
        Network.getYaoDXFApi().uploadAlicode(body)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<AvatarResultBean>>(context,true) {
                    @Override
                    protected void _onNext(List<AvatarResultBean> mList) {
                        // An empty or null result list reaches errBack without a toast, while a
                        // request error (below) shows the toast too.
                        if (mList != null && mList.size() > 0){
                            if (aliCodeCallback!=null){
                                aliCodeCallback.callBack(mList);
                            }
                        }else{
                            if (aliCodeCallback!=null){
                                aliCodeCallback.errBack();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(context,"上传失败，请重试。");
                        if (aliCodeCallback!=null){
                            aliCodeCallback.errBack();
                        }
                    }
                });
    }


}
