/*
 * Displays remote images through the Universal-Image-Loader singleton, with one default picture
 * for the loading, empty and failed states. getInstance creates the helper once with the
 * application context, and each displayImage call builds a fresh options object from its
 * arguments.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片显示（Universal-Image-Loader，MainApplication 里初始化）：加载中、地址为空和加载失败
 * 都显示默认图，可以加圆角；缩放和颜色格式同 MainApplication 的默认配置。
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;
    private Context mContext;

    private ImageLoaderHelper(Context context) {
        // Keeping the application context stops the shared instance from holding on to the first
        // caller's Activity.
        mContext = context.getApplicationContext();
    }

    public static ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    /**
     * @param url          图片地址
     * @param imageView    显示的控件
     * @param defaultResId 默认图
     * @param radius       圆角半径（dp），0 为直角；比控件一半还大时显示为圆形
     */
    public void displayImage(String url, ImageView imageView, int defaultResId, int radius) {
        // Memory and disk caching are both on, and RGB_565 drops the alpha channel at two bytes
        // per pixel. The radius is given in dp and converted to pixels, e.g. 5 at density 3
        // becomes 15 px; 0 or below uses the plain displayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(radius > 0
                        ? new RoundedBitmapDisplayer(DisplayUtil.dip2px(mContext, radius))
                        : new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
