/*
 * Receives the progress messages posted by ProgressHelper and unpacks them into onProgress calls
 * on this handler's looper thread.
 */
package com.fennotix.lxt.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在指定线程（一般为主线程）接收下载进度
 */
public abstract class DownloadProgressHandler extends Handler {
    static final int DOWNLOAD_PROGRESS = 1;

    public DownloadProgressHandler(Looper looper) {
        super(looper);
    }

    protected abstract void onProgress(long progress, long total, boolean done);

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DOWNLOAD_PROGRESS) {
            long[] values = (long[]) msg.obj;
            // obj carries {bytes read, total}, and arg1 is 1 only on the final read, matching how
            // ProgressHelper packs the message.
            onProgress(values[0], values[1], msg.arg1 == 1);
        }
    }
}
