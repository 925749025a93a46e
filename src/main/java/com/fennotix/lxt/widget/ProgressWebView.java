/*
 * A WebView built in code with JavaScript and DOM storage turned on. It has only the Context
 * constructor, so it is not inflated from XML.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5页面的WebView：开启JavaScript和DOM存储，进度条由调用方加入
 */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
