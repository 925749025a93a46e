// Stand-in for the UnionPay payment SDK's UPPayAssistEx (com.unionpay), which no registry serves.
// Billing stand-in: it pays nothing. startPayByJAR starts the given pay activity for a result,
// and that activity answers "fail" (unpaid) unless a test has called setPaidForTest(true).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    private static boolean paidForTest;

    /**
     * orderInfo and mode are ignored, so no order is ever charged.
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
            String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivityClass), REQUEST_CODE);
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static boolean isPaidForTest() {
        return paidForTest;
    }
}
