/*
 * Starts a UnionPay payment for transaction number tn through the SDK's own PayActivity, passing
 * mode string "00" and null for the two middle arguments.
 */
package com.fennotix.lxt.payUtils;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayUtil {

    public static void unionPay(Activity context, String tn) {
        UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, tn, "00");
    }
}
