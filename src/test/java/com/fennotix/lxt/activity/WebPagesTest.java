/*
 * Robolectric tests of the WebView screens, covering four behaviours. The level page loads with
 * the login session as a JSESSIONID cookie for the server's URL. The wheel and banner pages load
 * with their titles. The treasure page shares a link carrying the user's invite id. Custom-scheme
 * links on the treasure page open the pay screen with their query values. Before each test, the
 * fake server's host is saved as DOMAIN, App.initService runs, and a user logs in.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.common.dialog.ShareDialog;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.SaveValueToShared;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import static com.fennotix.lxt.activity.Ui.menu;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.pref;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 and 32-35: the web pages with the session cookie, sharing, and the treasure page's pay call. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Logged in before each test; its inviteId is checked in the shared link.
     */
    private State.User user;

    @Before
    public void login() {
        // the pages come from the same server, so its host is the cookie domain (as the server switch sets it)
        SaveValueToShared.saveDataToSharedpreference(App.app, "DOMAIN", "127.0.0.1");
        App.initService();
        user = rule.login("13800000032", "abc123");
    }

    /**
     * Returns the first direct child of the container that is a WebView, without searching deeper.
     * Throws AssertionError when there is none.
     */
    private static WebView page(Activity activity, int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
        }
        throw new AssertionError("no web view");
    }

    @Test
    public void levelPageOpensWithTheSessionCookie() {
        PersonalEXPActivity exp = start(PersonalEXPActivity.class);
        assertEquals(App.URL + "/static/experience/index.html", shadowOf(page(exp, R.id.ll_yydb)).getLastLoadedUrl());
        // The cookie value is the saved sessionId, so the page loads as the logged-in user.
        assertEquals("JSESSIONID=" + pref("sessionId"), CookieManager.getInstance().getCookie(App.URL));
    }

    @Test
    public void wheelAndBannerPagesOpenWithTheirTitles() {
        WebViewActivity wheel = start(WebViewActivity.class);
        assertEquals("幸运转盘", text(wheel, R.id.toolbar_title));
        // With no extras, the screen falls back to the wheel page and its title; given URL and
        // TITLE extras, it loads those instead.
        assertEquals(App.URL + "static/dial/index.html", shadowOf(page(wheel, R.id.swipeRefreshLayout)).getLastLoadedUrl());
        String url = App.URL + "static/cooperation/index.html";
        WebViewActivity banner = start(WebViewActivity.class, new Intent().putExtra("URL", url).putExtra("TITLE", "我要合作"));
        assertEquals("我要合作", text(banner, R.id.toolbar_title));
        assertEquals(url, shadowOf(page(banner, R.id.swipeRefreshLayout)).getLastLoadedUrl());
    }

    @Test
    public void treasurePageIsSharedWithTheUsersInviteId() {
        YYDBActivity yydb = start(YYDBActivity.class);
        menu(yydb, R.id.action_share);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.gv_share)).performItemClick(null, 1, 1);
        toast("分享成功");
        // A successful share shows a toast and closes the dialog.
        assertFalse(dialog.isShowing());
        Platform.ShareParams shared = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertEquals(App.URL + "static/coinone/index.html?inviteId=" + user.inviteId, shared.getUrl());
        assertEquals(App.URL + "duobao_logo.png", shared.getImageUrl());
    }

    @Test
    public void treasurePagePaysThroughThePayScreen() {
        YYDBActivity yydb = start(YYDBActivity.class);
        WebView page = page(yydb, R.id.ll_yydb);
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, App.URL + "static/coinone/rule.html"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "lxt://pay?amount=2.00&orderName=%E4%B8%80%E5%85%83%E5%A4%BA%E5%AE%9D&productId=12&series=3&acount=2"));
        Intent pay = next(yydb, PayActivity.class);
        // These links produce orderType 2, and the query values arrive as string extras with
        // orderName URL-decoded.
        assertEquals(2, pay.getIntExtra("orderType", 0));
        assertEquals("2.00", pay.getStringExtra("amount"));
        assertEquals("一元夺宝", pay.getStringExtra("orderName"));
        assertEquals("12", pay.getStringExtra("productId"));
        assertEquals("3", pay.getStringExtra("series"));
        assertEquals("2", pay.getStringExtra("acount"));
    }
}
