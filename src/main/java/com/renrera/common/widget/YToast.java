/*
 * Returns the toast Toast.makeText builds for the same arguments, without showing it; callers call
 * show().
 */
package com.renrera.common.widget;

import android.content.Context;
import android.widget.Toast;

public class YToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
