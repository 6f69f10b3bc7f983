/*
 * AsyncTask that decodes a local image file off the UI thread and shows it in an ImageView.
 * onPreExecute shows the progress bar and doInBackground decodes and scales the file.
 * onPostExecute hides the bar and either caches and displays the bitmap or shows the default
 * picture.
 */
package com.soldatra.beiybdoctor.easemob.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.easemob.model.EaseImageCache;

/**
 * 后台加载本地大图：缩放到给定大小后显示并放入缓存，加载不出时显示默认图
 */
public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

    private Context context;
    private String path;
    private ImageView photoView;
    private ProgressBar pb;
    private int width;
    private int height;

    public EaseLoadLocalBigImgTask(Context context, String path, ImageView photoView, ProgressBar pb, int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Runs on a worker thread, passing width and height to the inherited ImageUtils scaling
        // decoder. A null result is handled in onPostExecute with the default picture.
        return EaseImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        pb.setVisibility(View.GONE);
        if (result != null) {
            // Keyed by the file path, the same key EaseImageCache.get takes, so the bitmap can be
            // found again by path.
            EaseImageCache.getInstance().put(path, result);
            photoView.setImageBitmap(result);
        } else {
            photoView.setImageResource(R.drawable.default_pic);
        }
    }
}
