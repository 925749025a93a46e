/*
 * Plain screen that only sets its layout and toolbar title, and loads no data.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;

public class WDYYActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdyy);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.grzx_wdyy);
    }
}
