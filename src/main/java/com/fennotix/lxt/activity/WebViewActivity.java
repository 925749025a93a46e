/*
 * Shows a web page inside a pull-to-refresh screen. The URL and toolbar title come from the
 * starting intent, with a fixed page under App.URL and a fixed title as fallbacks. onCreate builds
 * the web view in code, overlays a thin progress bar on it, injects cookies for App.DOMAIN and
 * loads the page; the view client then replaces the toolbar title with each finished page's title.
 * Back presses walk the web history before leaving, a LoginEvent re-injects the cookies and steps
 * back one page, and the share menu item offers the starting URL. The EventBus registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.common.dialog.ShareDialog;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.mvp.model.ShareModel;
import com.fennotix.lxt.thirdparty.jsbridge.CallBackFunction;
import com.fennotix.lxt.thirdparty.jsbridge.MyWebViewClient;
import com.fennotix.lxt.util.CookieUtil;
import com.fennotix.lxt.widget.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Created in code rather than inflated, then added as the refresh layout's child; it also
     * hosts the progress bar as its own child view.
     */
    private ProgressWebView mWebView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressbar;
    /**
     * Holds the URL extra, or the default dial page when that extra is absent; it is not updated
     * as the user navigates, so sharing offers this starting address.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Built on the first share and reused by later shares.
     */
    private ShareDialog mShareDialog;
    private CallBackFunction mCallBack;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mWebView = new ProgressWebView(this);

        // 进度条
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so its children take AbsoluteLayout params: full width, 5
        // pixels high, pinned at the top-left corner (0, 0).
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0);
        progressbar.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar);
        progressbar.setProgressDrawable(drawable);
        mWebView.addView(progressbar);

        // With the web view as its child, a pull-down on the refresh layout calls onRefresh
        // through the listener set just below.
        swipeRefreshLayout.addView(mWebView);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Must run before the toolbar and load steps below, because they read mTitle and mUrl.
        getIntentData();
        // A missing TITLE extra gives a fixed default title; either way, onPageFinished later
        // replaces it with the page's own title.
        if (mTitle == null) {
            initToolbar(R.id.toolbar, R.id.toolbar_title, "幸运转盘");
        } else {
            initToolbar(R.id.toolbar, R.id.toolbar_title, mTitle);
        }
        // 设置 cookie
        CookieUtil.injectCookie(this, App.DOMAIN);
        // Remote debugging of web contents exists from KitKat on, and it is enabled here only when
        // the FLAG_DEBUGGABLE bit is set in the app's ApplicationInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ProgressWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (mUrl == null) {
            mUrl = App.URL + "static/dial/index.html";
        }
        // The cookie injection above runs before this first load.
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new MyWebViewClient(this, mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including pages reached through links or back
                // navigation, so the toolbar follows the current page.
                toolbarTitle.setText(mWebView.getTitle());
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: a progress of 40 makes a hidden bar visible and sets it to 40; a
                // progress of 100 hides it until the next load reports less than 100.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    progressbar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /**
     * Either extra may be null; onCreate supplies the defaults.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("URL");
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    public void onRefresh() {
        mWebView.reload();
        // The spinner is cleared at once, and the reload's progress shows on the overlay bar
        // instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, so only a back press on the first page closes
        // the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the page again whenever the activity returns from being stopped.
        mWebView.reload();
    }

    @Override
    protected void onDestroy() {
        // Undoes the register call from onCreate; without it, EventBus would keep a reference to
        // this destroyed activity and keep delivering LoginEvents to it.
        EventBus.getDefault().unregister(this);
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        // Drops both clients and turns JavaScript off; clearCache(true) also removes the cache
        // files on disk.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        super.onDestroy();
    }

    /**
     * POSTING delivers on the thread that posted the LoginEvent, with no thread switch. The
     * handler re-injects the App.DOMAIN cookies and returns to the previous page in the history.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        CookieUtil.injectCookie(this, App.DOMAIN);
        mWebView.goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow uses the same history-aware back handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_share) {
            try {
                // Shares mUrl with a fixed title, a fixed slogan and a logo under App.URL_pic; any
                // exception thrown while building or showing the dialog is ignored.
                ShareModel share = new ShareModel(mUrl, "乐享团","分享你的生活，分享你的快乐", App.URL_pic + "shequ_logo.png");
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this);
                }
                mShareDialog.setShareData(share);
                mShareDialog.show();
            } catch (Exception e) {
            }
        }

        // The share item also falls through to the superclass result after the dialog is shown.
        return super.onOptionsItemSelected(item);
    }

}
