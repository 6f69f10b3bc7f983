/*
 * Builds the display-only views of a follow-up record: text, an image that opens a large-view
 * dialog on tap, and a voice item showing its duration. Tapping a voice item calls downloadFile,
 * which treats a file under external storage's history folder as a cache. A cached file is handed
 * to the AudioCallback right away; otherwise the file is downloaded there first and handed over
 * when the download completes. All delete buttons are hidden.
 */
package com.soldatra.beiybdoctor.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.dialog.Max_Image_Dialog;
import com.soldatra.beiybdoctor.myinterface.AudioCallback;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class FollowUpTools {

    /**
     * Plain type tags for follow-up items; they are not final, so any code can reassign them.
     */
    public static String TEXT = "text";//文本类型
    public static String IMAGE = "image";//图片类型
    public static String AUDIO = "audio";//音频类型



    /**
     * 添加文字
     * @param context
     * @param content
     * @return
     */
    public static View addText(Context context, String content){
        // Inflating with a null parent means the layout_* attributes on the XML root are ignored
        // until the caller adds the view to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.suifang_item_text,null);
        TextView tv_text= (TextView) view.findViewById(R.id.tv_text);
        LogUtil.msg("文字类型：" + content);
        tv_text.setText(content);
        return view;
    }


    /**
     * 添加图片
     * @param mContext
     * @param url
     * @return
     */
    public static View addPicture(final Context mContext,final String url){
        View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_imgview,null);
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        ImageButton iv_delete = (ImageButton) view.findViewById(R.id.iv_delete);
        // The delete button is hidden, so these items can only be viewed, not removed.
        iv_delete.setVisibility(View.GONE);

        iv_photo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The dialog gets an empty CallBack, so closing it triggers nothing here.
                new Max_Image_Dialog(mContext, new CallBack() {
                    @Override
                    public void callBack() {

                    }
                }, url).show();
            }
        });

        ImageLoaderHelper.getInstance(mContext).displayImage(url, iv_photo, R.drawable.pic_mrphoto, 5);
        return view;
    }


    /**
     * 添加语音
     * @param context
     * @param audioCallback
     * @param url
     * @param duration
     * @return
     */
    public static View addVoice(final Context context, final AudioCallback audioCallback,final String url, String duration){
        View view = LayoutInflater.from(context).inflate(R.layout.suifang_item_voice,null);
        LinearLayout linear_item_layout = (LinearLayout) view.findViewById(R.id.linear_item_layout);
        final ImageView iv_to_voice = (ImageView) view.findViewById(R.id.iv_to_voice);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        ImageButton iv_delete = (ImageButton) view.findViewById(R.id.iv_delete);

        // A double-quote mark follows the value as a seconds sign, so "12" shows as 12". The text
        // is not parsed or checked.
        tv_time.setText(duration + "\"");
        iv_delete.setVisibility(View.GONE);
        linear_item_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // isFrom is always true from this view and is passed straight through to the
                // callback.
                downloadFile(audioCallback, url, iv_to_voice, true);
            }
        });
        return view;
    }


    /**
     * 文件下载
     * @param audioCallback
     * @param url
     * @param iv_to_voice
     * @param isFrom
     */
    public static void downloadFile(final AudioCallback audioCallback, String url, final ImageView iv_to_voice, final boolean isFrom){
        // The cache name is the last "/" segment of the URL, so ".../records/voice.amr" gives
        // "voice.amr". Any query string stays in the name. Two URLs ending in the same segment
        // share one cached file. Java's split drops trailing empty strings, so a URL ending in "/"
        // yields the segment before it.
        String filename = url.split("/")[url.split("/").length - 1];
        Log.d("TAG", url + ":名字：" + filename + "存入的路径：" + Environment.getExternalStorageDirectory().getAbsolutePath());
        String audiopath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/history/";
        String filepath = audiopath + filename;
        File file = new File(filepath);
        // A cache hit plays without any network call. The check needs a regular file, so a
        // directory with that name forces a download.
        if(file.exists() && file.isFile()) {
            //存在的话，播放
            LogUtil.dmsg("存在的话，马上播放。");
            if (audioCallback != null) {
                audioCallback.callBack(file.getAbsolutePath(), iv_to_voice, isFrom);
            }
        }else {
            // The download goes into the same folder and name the cache check uses, so the next
            // tap finds it.
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/history", filename)//参数分别为：文件路径，文件名
            {
                @Override
                public void inProgress(float progress, long total, int id) {//progress--下载的进度 ；total- 文件总大小
                    // progress is a fraction; 0.42 logs as 42.
                    Log.d("TAG", "inProgress :" + (int) (100 * progress));
                    LogUtil.msg("下载进度：" + (int) (100 * progress));
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed download is logged and the user is told that the voice could not be loaded.
                    Log.d("TAG", "onError :" + e.getMessage());
                    if (iv_to_voice != null) {
                        Toast.makeText(iv_to_voice.getContext(), "语音下载失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(File file, int id) {
                    Log.d("TAG", "下载完成路径:" + file.getAbsolutePath());
                    // The callback fires only if the downloaded file is present, so a missing file
                    // on success passes silently.
                    if (file.exists() && file.isFile()) {
                        //存在的话，播放
                        LogUtil.dmsg("下载好了，马上播放。");
                        if (audioCallback != null) {
                            audioCallback.callBack(file.getAbsolutePath(), iv_to_voice, isFrom);
                        }
                    }
                }

                @Override
                public void onBefore(Request request, int id) {
                }
            });
        }
    }

}
