// Stand-in for the UnionPay payment SDK's PayActivity (com.unionpay.uppay), which no registry serves.
// It shows no payment screen: it finishes at once with the data extra "pay_result" = "fail"
// (unpaid), or "success" when a test has called UPPayAssistEx.setPaidForTest(true).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.isPaidForTest() ? "success" : "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
