/*
 * Adds download progress to an OkHttp client: a network interceptor wraps each response body, so
 * every read from its source reports the bytes read so far against the content length. Reports go
 * through one static handler and are posted as messages, so onProgress runs on that handler's
 * looper rather than on the network thread. Reads made while no handler is set, or while the
 * length is unknown, are not reported.
 */
package com.fennotix.lxt.update;

import android.os.Message;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给OkHttp加上下载进度，进度发给setProgressHandler设置的Handler
 */
public class ProgressHelper {
    /**
     * One handler is shared by every client built with addProgress, and setting a new one replaces
     * the old one.
     */
    private static DownloadProgressHandler mProgressHandler;

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            // A null builder is replaced with a fresh one, so callers can pass null to start from
            // the defaults.
            builder = new OkHttpClient.Builder();
        }
        // The interceptor wraps every response body on this client, not only the APK download.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body()))
                        .build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(DownloadProgressHandler handler) {
        mProgressHandler = handler;
    }

    private static void sendProgress(long progress, long total, boolean done) {
        // Copied once into a local, so the null check and the send use the same handler.
        DownloadProgressHandler handler = mProgressHandler;
        // 长度未知时无法计算进度
        if (handler == null || total <= 0) {
            return;
        }
        // For example, 512 of 2048 bytes, not done, posts what=DOWNLOAD_PROGRESS, arg1=0 and
        // obj={512, 2048}.
        Message msg = handler.obtainMessage(DownloadProgressHandler.DOWNLOAD_PROGRESS, done ? 1 : 0, 0,
                new long[]{progress, total});
        handler.sendMessage(msg);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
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
            // Wrapped lazily and only once, so repeated source() calls share one totalRead count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        if (read != -1) {
                            totalRead += read;
                        }
                        // The final read returns -1 and leaves totalRead unchanged, so it is sent
                        // with done=true and the full count.
                        sendProgress(totalRead, contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
