/*
 * Opens a fixed PDF file from the root of external storage in a PDFView when the tv_openPdf button
 * is tapped. onCreate binds the views and sets up the title bar. A tap on the button goes through
 * onViewClicked to openFile, which checks that the file exists and then passes its path to openPdf
 * to configure and load the viewer. Two more helpers work by callbacks and only write log
 * messages. OkhttpPost sends a form POST asynchronously. download fetches a zip archive through
 * DownloadUtil and unpacks it under external storage.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.demo.DownloadUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功    能：打开本地PDF文件
 */

public class OpenFdfActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_openPdf)
    TextView mTvOpenPdf;
    @Bind(R.id.pdfView)
    PDFView mPdfView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openfdf_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        // Given the bound back view, so it must stay after ButterKnife.bind.
        initTitleleft(mIvBack);
    }

    private void initView() {
        mTvTitle.setText("测试");
    }


    /**
     * A new OkHttpClient is created on every call; the call returns at once and the result arrives
     * later in one of the two callbacks.
     */
    private void OkhttpPost(String url) {

          /*
            post提交参数
         */
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("version", "1000");

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        // enqueue runs the request off the calling thread, and the callbacks also run on OkHttp's
        // own threads, so they log and never touch views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.msg("失败：");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //成功
                LogUtil.msg("成功："+response.body().string());
            }
        });
    }

    private void download() {
        // Progress, success and failure are reported through the listener; the second argument,
        // "download", is passed to DownloadUtil.
        DownloadUtil.get().download("http://downloads.easemob.com/downloads/easemob_sdk_v3.2.0_win32.zip", "download", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //下载完成进行相关逻辑操作
                LogUtil.msg("下载完成:" + file.getAbsolutePath());
                try {
                    // Unpacks into a "wjj" folder under the external storage root; an IOException
                    // while unpacking is logged and does not reach the caller.
                    DownloadUtil.get().upZipFile(file, Environment.getExternalStorageDirectory() + "/wjj");
                } catch (IOException e) {
                    LogUtil.msg("解压出错了");
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.msg("下载进度：" + progress);
            }

            @Override
            public void onDownloadFailed() {
                //下载异常进行相关提示操作
                LogUtil.msg("下载失败");
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_openPdf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_openPdf:
                openFile();
                break;
        }
    }

    private void openFile() {
        //打开SD卡里的pdf文件
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        LogUtil.dmsg("获取的到的根路径：" + path);
        path += "/soldatra.pdf";

        File f_path = new File(path);

        if (f_path.exists()) {
            LogUtil.dmsg("文件存在=============");
            // This check only logs. The path built above always ends in ".pdf", so the branch
            // always runs, and openPdf runs whether or not it matches.
            if (path.contains(".pdf") || path.contains(".PDF")) {
                LogUtil.dmsg("里面有pdf文件的存在=====");
            }
            openPdf(path);
        } else {
            // A missing file is only logged; the screen does not change.
            LogUtil.dmsg("文件不存在============");
        }
    }

    private void openPdf(final String path) {
        // Guards against the view field being null, which it is after unbind.
        if (mPdfView != null) {
            mPdfView.fromFile(new File(path))
                    .defaultPage(0) //默认第几页
                    .enableDoubletap(true) // 设置是否允许通过双击放大和缩小
                    .swipeHorizontal(false) //设置pdf文档的滑动方向，默认为垂直滑动
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            //当页码发生变化时调用此回调
                            LogUtil.dmsg("翻页监听：" + path + "=====:" + pageCount);
                        }
                    })
                    .enableSwipe(true)  //设置是否允许用户进行屏幕滑动以控制pdf文档页面更改
                    .load();
        }
    }

    /**
     * Overrides BaseActivity's init with an empty body; this screen does its setup in onCreate.
     */
    @Override

    public void init() {

    }
}
