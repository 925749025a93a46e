package com.fennotix.lxt.thirdparty.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotix.lxt.widget.ProgressWebView;

/**
 * H5页面的WebViewClient：http/https链接在本WebView中打开，其他链接（如tel:）交给系统
 */
public class MyWebViewClient extends WebViewClient {

    private Activity mActivity;

    /**
     * The web view is the one this client is set on; links are followed in it by returning false.
     */
    public MyWebViewClient(Activity activity, ProgressWebView webView) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app handles this link; the page stays as it is.
        }
        return true;
    }
}
