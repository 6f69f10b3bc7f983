/*
 * Wraps Glide so screens can load a network, local-file or resource image into an ImageView in one
 * call. Each variant sets its own placeholder, error image, thumbnail scale or target size.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldatra.beiybdoctor.R;

import java.io.File;

public class ImageUtil {
	
	public static void loadImage(Context context, String url, ImageView iv){
		Glide.with(context)
				.load(url)
				.placeholder(R.drawable.doct_morn)  //占位图
				.error(R.drawable.doct_morn)  //错误占位图
				.into(iv);
	}
	
	/**
	 * Loads a tenth-size thumbnail first and shows resId while loading and on failure.
	 */
	public static void loadImage(Context context, String url, ImageView iv,int resId){
		Glide.with(context)
				.load(url)
				.thumbnail(0.1f)  //按比例显示
				.placeholder(resId)  //占位图
				.error(resId)  //错误占位图
				.into(iv);
	}
	
	/**
	 * Differs from the previous overload by argument order; it uses an 80% thumbnail and no
	 * placeholder.
	 */
	public static void loadImage(Context context, String url,int resId, ImageView iv){
		Glide.with(context)
				.load(url)
				.thumbnail(0.8f)  //按比例显示
				.error(resId)  //错误占位图
				.into(iv);
	}

	public static void showLocImage(Context context, String locUrl, int errId, ImageView iv){
		// An empty path, a missing file or a directory leaves the view untouched, so errId only
		// covers Glide failures.
		if (!"".equals(locUrl)) {
			File file = new File(locUrl);
			if (file.exists() && file.isFile()) {
				Glide.with(context)
						.load(locUrl)
						.error(errId)  //错误占位图
						.into(iv);
			}
		}
	}

	public static void loadResImage(Context context, int resId, ImageView iv){
		Glide.with(context)
				.load(resId)  //R.drawable.xxx
				.error(R.drawable.doct_morn)  //错误占位图
				.into(iv);
	}
	
	public static void loadImageSetSize(Context context, String url, ImageView iv, int width, int height){
		Glide.with(context)
				.load(url)
				.thumbnail(0.1f)  //按比例显示
				.override(width,height)
				.into(iv);
	}
}
