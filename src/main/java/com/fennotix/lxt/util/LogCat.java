/*
 * Wraps android.util.Log behind the DEBUG switch, using the fixed LXT tag for d and i and a
 * caller-given tag for e.
 */
package com.fennotix.lxt.util;

import android.util.Log;

/**
 * 日志，DEBUG为false时不输出
 */
public class LogCat {
    public static final boolean DEBUG = true;
    private static final String TAG = "LXT";

    public static void d(String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text null before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Exception e) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }
}
