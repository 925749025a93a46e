/*
 * Shows the user agreement page from the server in a WebView, and links inside it also open in
 * that view.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotix.lxt.App;
import com.fennotix.lxt.AppConfig;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;

/**
 * 用户协议（服务器上的网页）
 */
public class ProtocolActivity extends BaseToolBarActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.protocol_title);
        mWebView = (WebView) findViewById(R.id.wv_protocol);
        // Without a WebViewClient, a clicked link would open in an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        // App.URL以"/"结尾，协议地址以"/"开头
        mWebView.loadUrl(App.URL + AppConfig.LXT_SYXY_URL.substring(1));
    }
}
