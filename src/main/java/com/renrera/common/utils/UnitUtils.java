/*
 * Converts dp to pixels by screen density, adding 0.5 before truncating: 10dp at density 1.5 gives
 * 15.
 */
package com.renrera.common.utils;

import android.content.Context;

public class UnitUtils {

    /**
     * dp转px
     */
    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
