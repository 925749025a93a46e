/*
 * Hosts a web page from App.URL inside the toolbar screen, with a thin progress bar along its top,
 * and offers a share menu entry. onCreate builds the ProgressWebView in code, inserts it into
 * llYydb, injects cookies for App.DOMAIN and then loads the page. The WebChromeClient's progress
 * callbacks drive the bar. Back presses walk the page history first, and a LoginEvent or a restart
 * reloads the page.
 */
package com.fennotix.lxt.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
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
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YYDBActivity extends BaseToolBarActivity {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ll_yydb)
    LinearLayout llYydb;

    private ProgressWebView mWebView;
    private CallBackFunction mCallBack;
    private String mUrl;
    private String mInviteNum;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yydb);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        // The web view is not in the layout, so it is created here and added to llYydb, which
        // ButterKnife.bind has already set.
        mWebView = new ProgressWebView(this);

        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so these params pin the bar at 0,0, full width and 5
        // pixels tall.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
        progressbar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_bar));
        mWebView.addView(progressbar);

        llYydb.addView(mWebView);

        getIntentData();

        initToolbar(R.id.toolbar, R.id.toolbar_title, "一元夺宝");
        // Cookies are injected before loadUrl so that the first request already carries them.
        CookieUtil.injectCookie(this, App.DOMAIN);
        mUrl = App.URL + "static/coinone/index.html";
        mInviteNum = Utils.getInviteId(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only for debuggable builds, and only
            // on API 19 and above, where the method exists.
            mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new MyWebViewClient(this, mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again first, so a later
                // navigation or reload shows progress.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void getIntentData() {
        getIntent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The invite id is re-read here so that later shares use the current value.
        mWebView.reload();
        mInviteNum = Utils.getInviteId(this);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clients are detached and JavaScript is disabled before super.onDestroy so page callbacks
        // stop reaching this activity; clearCache(true) also removes disk cache files.
        EventBus.getDefault().unregister(this);
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        // After login the cookies are injected again, then the view steps back once and reloads.
        CookieUtil.injectCookie(this, App.DOMAIN);
        mWebView.goBack();
        mWebView.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_share) {
            try {
                // The shared link is the page URL with the current invite id appended as the
                // inviteId parameter.
                ShareModel data = new ShareModel(mUrl + "?inviteId=" + mInviteNum, "乐夺宝\n妙趣无穷", "保留本金！\n骑士理应身经百战！", App.URL_pic + "duobao_logo.png");
                // The dialog is created on first use and then reused, receiving fresh data each
                // time.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this);
                }
                mShareDialog.setShareData(data);
                mShareDialog.show();
            } catch (Exception e) {
            }
        }

        // Only home returns early; the share item still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private ShareDialog mShareDialog;

}
