/*
 * Shows the experience-level web page of the personal center. onCreate binds the views and
 * registers with EventBus. It then builds a ProgressWebView topped by a thin progress bar, puts it
 * into the llYydb container, injects the login cookie and loads the page under App.URL. Back
 * presses walk the web history first, a restart reloads the page, and a LoginEvent injects the
 * cookie again and refreshes. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.fennotix.lxt.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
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
import com.fennotix.lxt.thirdparty.jsbridge.CallBackFunction;
import com.fennotix.lxt.thirdparty.jsbridge.MyWebViewClient;
import com.fennotix.lxt.util.CookieUtil;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心-升级经验值
 */
public class PersonalEXPActivity extends BaseToolBarActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_yydb)
    LinearLayout llYydb;

    /**
     * Created in code in onCreate rather than bound from the layout; every later lifecycle method
     * and the login handler expect it to be non-null.
     */
    private ProgressWebView mWebView;
    private String mUrl;
    private CallBackFunction mCallBack;
    private String mInviteNum;
    private ShareDialog mShareDialog;
    private ProgressBar progressbar ;                         //加载条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yydb);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        mWebView = new ProgressWebView(PersonalEXPActivity.this);
        // A horizontal bar, full width and 5 pixels high, pinned at the top-left corner of the web
        // view.
        progressbar = new ProgressBar(PersonalEXPActivity.this,null,android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,5,0,0));
        progressbar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_bar));          //设置进度条的样式
        mWebView.addView(progressbar);
        llYydb.addView(mWebView);
        //初始化标题栏
        initToolbar(R.id.toolbar, R.id.toolbar_title,  "我的等级" );


        //向webview中注入cookie
        CookieUtil.injectCookie(this, App.DOMAIN);


        mUrl = App.URL+"/static/experience/index.html";
        mInviteNum = Utils.getInviteId(this);
        // setWebContentsDebuggingEnabled exists only from API 19, and debugging is turned on only
        // when the app is marked debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new MyWebViewClient(this,mWebView));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, and any lower value shows it again. A reload or new
                // navigation therefore brings it back, e.g. 35 makes it visible at 35%.
                if(newProgress == 100){
                    progressbar.setVisibility(View.GONE);
                }else{
                    if(progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the page when the user comes back from another activity, and reads the invite id
        // again.
        mWebView.reload();
        mInviteNum = Utils.getInviteId(this);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the activity only when there
        // is nothing to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no LoginEvent reaches the web view after its clients are
        // removed.
        EventBus.getDefault().unregister(this);
        //销毁WebView并释放内存
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
        super.onDestroy();
    }
    /**
     * 登录成功后，通知webview刷新
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        // The new cookie is injected before navigating, so the entry reached by goBack is reloaded
        // with the logged-in session.
        CookieUtil.injectCookie(this, App.DOMAIN);
        mWebView.goBack();
        mWebView.reload();
    }

}
