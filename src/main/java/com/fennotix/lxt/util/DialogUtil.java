/*
 * Shows a short toast from any thread.
 */
package com.fennotix.lxt.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DialogUtil {

    /**
     * 提示信息，可在任意线程调用
     */
    public static void showPrompt(final Context context, final String msg) {
        // A toast must be shown on a looper thread, so the call is posted to the main looper; the
        // context stays referenced until the post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
