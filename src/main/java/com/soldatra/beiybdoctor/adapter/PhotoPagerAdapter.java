/*
 * Pages through a list of paths in a ViewPager, one page per path. A path containing ".pdf" or
 * ".PDF" is opened in a PDFView from a copy in external storage, and CustomTools.saveFile fetches
 * that copy first if it is missing. Any other path is shown as an image through ImageLoader,
 * either as a web URL or as a local file. A tap on an image calls the CallBack. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.FileCallBack;
import com.soldatra.beiybdoctor.pageutils.AndroidLifecycleUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 查看大图的ViewPager座位图片浏览器
 */

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> paths = new ArrayList<>();
    private CallBack mCallBack;
    /**
     * Overwritten each time a PDF page is built; ViewPager builds neighbouring pages ahead of
     * time, so the value may belong to a page that is not on screen.
     */
    public String pdfLocalPath;

    /**
     * Keeps the caller's list itself, so changes the caller makes show after notifyDataSetChanged;
     * a null list makes getCount throw.
     */
    public PhotoPagerAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.dmsg("destroyItem====destroyItem");

        // object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * 释放view占用过多的内存
     *
     * @param imageView 需要释放的Imageview
     */
    public void releaseImageViewResouce(ImageView imageView) {
        // Recycles the bitmap behind the view; afterwards the view must not draw that bitmap
        // again, because drawing a recycled bitmap throws; System.gc is only a request to the
        // runtime.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on a data change instead
        // of keeping old ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Context context = container.getContext();
        LogUtil.dmsg("位置：" + position);
        View itemView;
        // The match can be anywhere in the path, not only at the end, so "a.pdf.jpg" is treated as
        // a PDF.
        if (paths.get(position).contains(".pdf") || paths.get(position).contains(".PDF")) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_pdf_layout, container, false);
            PDFView pdfView = (PDFView) itemView.findViewById(R.id.pdfView);
            //文件的完整path
            String path = paths.get(position);
            //文件要存放在sdk的绝对路径 + 文件名
            pdfLocalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path.split("/")[path.split("/").length - 1];
            //拼接之后的文件下载路径
            LogUtil.dmsg("拼接本地路径：" + pdfLocalPath);
            //文件是否存在的标识
            boolean isExist = new File(pdfLocalPath).exists();
            if (isExist) {
                LogUtil.dmsg("文件存在==不需要下载===");
                openPdf(pdfView, pdfLocalPath);
            } else {
                //下载文件
                CustomTools.saveFile(context, paths.get(position), new FileCallBack() {
                    @Override
                    public void callBack(String path, String name, boolean isFileBool) {
                        LogUtil.dmsg("下载pdf的响应：" + path);
                        if (isFileBool) {
                            openPdf(pdfView, path);
                        }
                    }
                });
            }
        } else {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.__picker_picker_item_pager, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pager);
            String path = paths.get(position);
            Uri uri;
            // startsWith("http") also matches https URLs; anything else is treated as a local file
            // path.
            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(new File(path));
            }
            // When canLoadImage returns false, nothing is loaded and the page stays empty.
            if (AndroidLifecycleUtils.canLoadImage(context)) {
                LogUtil.d("图片路径：" + path);
                if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(path, imageView);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, imageView);
                }
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mCallBack) {
                        mCallBack.callBack();
                    }
                }
            });
        }
        // The page has to be added to the container before it is returned, or the ViewPager has
        // nothing to show.
        container.addView(itemView);
        return itemView;
    }

    /**
     * 打开下载的pdf文件
     *
     * @param path 文件路径
     */
    private void openPdf(PDFView pdfView, final String path) {
        // Checks again that the file exists, so a missing download path does nothing; otherwise it
        // opens on the first page with vertical swiping and double-tap zoom.
        if (null != pdfView) {
            boolean isExist = new File(path).exists();
            if (isExist) {
                pdfView.fromFile(new File(path))
                        .defaultPage(0)
                        .enableDoubletap(true)
                        .swipeHorizontal(false)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                LogUtil.dmsg("翻页监听：" + path + "=====:" + pageCount);
                            }
                        })
                        .enableSwipe(true)
                        .load();
            }
        }
    }

    public void setCallback(CallBack callback) {
        this.mCallBack = callback;
    }

}
