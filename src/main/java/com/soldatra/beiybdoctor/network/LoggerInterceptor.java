/*
 * Sits in an OkHttp chain and logs the method and URL before the call and the status code after
 * it. It then optionally rewraps the response body for logging and for progress counting, and a
 * response without a body is returned untouched.
 */
package com.soldatra.beiybdoctor.network;

import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Logs each request and its response under a tag, and reports the download progress of the
 * response body to a ProgressListener (may be null).
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final ProgressListener progressListener;
    private final boolean showResponse;

    /**
     * showResponse makes the whole body be read into memory and logged before it reaches the
     * caller.
     */
    public LoggerInterceptor(String tag, ProgressListener progressListener, boolean showResponse) {
        this.tag = tag;
        this.progressListener = progressListener;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The tag is joined to the text with no separator.
        LogUtil.dmsg(tag + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtil.dmsg(tag + response.code() + " " + request.url());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        if (showResponse) {
            MediaType type = body.contentType();
            String text = body.string();
            LogUtil.dmsg(tag + text);
            // string() consumes and closes the original body, so a new body is built from the
            // text; returning the old one would hand the caller a stream that has already been
            // read.
            body = ResponseBody.create(type, text);
        }
        if (progressListener != null) {
            // Wrapped after the logging step, so progress counts the bytes of whichever body the
            // caller will read.
            body = new ProgressBody(body, progressListener);
        }
        return response.newBuilder().body(body).build();
    }

    /**
     * A response body that tells the listener how many bytes have been read.
     */
    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Cached so repeated source() calls share one stream and one byte counter.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source in) {
            return new ForwardingSource(in) {
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // The end-of-stream -1 is not added, so totalRead stays a byte count.
                    totalRead += n != -1 ? n : 0;
                    // Example: a 1000-byte body read as 600, then 400, then end gives (600, 1000,
                    // false), (1000, 1000, false) and (1000, 1000, true). The length is -1 when
                    // unknown.
                    listener.onProgress(totalRead, body.contentLength(), n == -1);
                    return n;
                }
            };
        }
    }
}
