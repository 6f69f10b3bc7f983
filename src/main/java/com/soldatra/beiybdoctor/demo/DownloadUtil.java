/*
 * Downloads a URL into a folder on external storage and unpacks zip archives. download enqueues an
 * OkHttp call and streams the body to a file named after the URL's last path segment. It reports
 * percentage progress and then success or failure to the listener from OkHttp's callback thread,
 * so a listener must switch threads before touching views. upZipFile runs synchronously and writes
 * each entry under the target folder. The one instance reached through get owns the single
 * OkHttpClient.
 */
package com.soldatra.beiybdoctor.demo;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp，后台线程回调进度）和 zip 解压。
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  外部存储下的保存目录
     * @param listener 下载监听（在下载线程上回调）
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the callbacks below run later on OkHttp's worker thread, never
        // on the caller's.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error status or a missing body both count as failure. The response is
                // closed first so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                // For example, a url ending in /pack.zip saves as pack.zip inside dir.
                File file = new File(dir, getNameFromUrl(url));
                byte[] buf = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    if (!dir.exists()) {
                        // Its result is not checked. If the folder cannot be made, the
                        // FileOutputStream below throws and the catch reports failure.
                        dir.mkdirs();
                    }
                    is = body.byteStream();
                    // contentLength is -1 when the server sends no length. The total > 0 check
                    // below then skips progress instead of dividing by zero or by a negative.
                    long total = body.contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Integer percent. For example, 1024 of 4096 bytes gives 1024*100/4096
                            // = 25. sum is a long, so sum*100 stays exact even past 2 GB.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    // Reported before the finally block closes the streams; every byte has already
                    // been written to fos by then.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    // Any read or write error, including a connection dropped mid-stream, lands
                    // here. A partially written file is not deleted.
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Releases the connection whatever the outcome above.
                    response.close();
                }
            }
        });
    }

    /**
     * 把 zipFile 解压到 folderPath 目录
     */
    public void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The trailing separator makes the prefix check exact. With folder /a/out, an entry
        // resolving to /a/output/x does not pass.
        String folderCanonical = folder.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            byte[] buf = new byte[2048];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // The canonical path has .. and links resolved, so an entry named ../x throws
                // here. That stops the whole extraction, and entries written before it remain.
                if (!target.getCanonicalPath().startsWith(folderCanonical)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file before its directory entry, so the parent folders are
                // made here as well.
                target.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                FileOutputStream out = new FileOutputStream(target);
                // Both streams are closed for each entry even if copying throws, and the exception
                // still reaches the caller.
                try {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            // Releases the archive whether extraction finished or threw.
            zf.close();
        }
    }

    private String getNameFromUrl(String url) {
        // With no "/" in url, lastIndexOf gives -1, so the whole url is used as the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度（百分比）
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
