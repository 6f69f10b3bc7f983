/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which Maven Central does not serve; it hands
 * the requests to okhttp 3.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body as destFileDir/destFileName (making the folder), reporting the
 * progress (each whole percent) on the main thread; the result is the file.
 */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot make " + dir);
        }
        File file = new File(dir, destFileName);
        byte[] buffer = new byte[8192];
        long sum = 0;
        int reportedPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sum += read;
                if (total > 0) {
                    int percent = (int) (sum * 100 / total);
                    // A progress callback is posted only when the whole percent changes. For
                    // example, a 1000-byte body read in 3-byte chunks gives at most 101 calls,
                    // while the library's FileCallBack reports after every buffer read.
                    if (percent != reportedPercent) {
                        reportedPercent = percent;
                        final float progress = sum * 1.0f / total;
                        mainHandler.post(() -> inProgress(progress, total, id));
                    }
                }
            }
        }
        if (total <= 0) {
            final long size = sum;
            mainHandler.post(() -> inProgress(1f, size, id));
        }
        return file;
    }
}
