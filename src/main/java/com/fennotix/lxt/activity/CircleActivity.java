package com.fennotix.lxt.activity;

import android.os.Bundle;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;

/**
 * 圈子（底部第4个栏目）；代码中没有它的内容，只是一个能打开的页面
 */
public class CircleActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.circle);
    }
}
