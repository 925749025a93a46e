package com.fennotix.lxt.thirdparty.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotix.lxt.activity.PayActivity;
import com.fennotix.lxt.widget.ProgressWebView;

/**
 * H5页面的WebViewClient：页面调用App用"lxt://方法名?参数"，其他链接在本WebView中打开
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * 页面调用App的地址前缀
     */
    public static final String SCHEME = "lxt://";

    /**
     * Only the activity is kept. Intents are started from it.
     */
    private Activity mActivity;

    /**
     * The web view is the one this client is set on; links are followed in it by returning false.
     */
    public MyWebViewClient(Activity activity, ProgressWebView webView) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SCHEME)) {
            handleCall(Uri.parse(url));
            return true;
        }
        return false;
    }

    /**
     * 一元夺宝页面的支付：lxt://pay?amount=元&orderName=&productId=&series=&acount=，打开支付页（orderType 2）
     */
    private void handleCall(Uri call) {
        // Hosts other than "pay" are consumed and ignored. An absent query parameter becomes a
        // null extra. amount is passed on as a string, not parsed.
        if ("pay".equals(call.getHost())) {
            Intent intent = new Intent(mActivity, PayActivity.class);
            intent.putExtra("orderType", 2);
            intent.putExtra("amount", call.getQueryParameter("amount"));
            intent.putExtra("orderName", call.getQueryParameter("orderName"));
            intent.putExtra("productId", call.getQueryParameter("productId"));
            intent.putExtra("series", call.getQueryParameter("series"));
            intent.putExtra("acount", call.getQueryParameter("acount"));
            mActivity.startActivity(intent);
        }
    }
}
