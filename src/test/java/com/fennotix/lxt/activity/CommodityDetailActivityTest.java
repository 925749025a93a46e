/*
 * Robolectric tests drive the deal detail screen against the local server that ServerRule
 * provides, and MainStart opens the screens. The open helper starts the screen for a commodity id
 * and waits until the sold count is filled, so no assertion runs before the asynchronous detail
 * reply has been shown. Each test first acts while logged out and checks that the action leads to
 * the login screen. It then logs the user in on the server and posts a LoginEvent so the screen
 * reloads. Finally it repeats the action, which must now succeed.
 */
package com.fennotix.lxt.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.event.LoginEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.click;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    /**
     * Builds an explicit intent for the deal screen, so app.open gets the component name as well
     * as the commodity id and the display name.
     */
    private CommodityDetailActivity open(String commodityId) {
        Intent intent = new Intent().putExtra("commodityId", commodityId).putExtra("name", "券");
        intent.setClassName("com.fennotix.lxt", CommodityDetailActivity.class.getName());
        CommodityDetailActivity deal = app.open(CommodityDetailActivity.class, intent);
        // A non-empty tv_amount is the signal that the detail reply has been rendered, and every
        // assertion in the tests relies on it.
        ServerRule.await(() -> !text(deal.getWindow().getDecorView(), R.id.tv_amount).isEmpty());
        return deal;
    }

    @Test
    public void aDealShowsItsSetMenuRulesAndShopAndBuyingNeedsALogin() {
        CommodityDetailActivity deal = open("101");
        View page = deal.getWindow().getDecorView();
        // Logged out, deal 101 shows the plain price 98. After login the same field shows 88, so
        // the price change doubles as proof that the reload happened.
        assertEquals("原价:￥158", text(page, R.id.tv_price));
        assertEquals("98", text(page, R.id.tv_now_price));
        assertEquals("已售326份", text(page, R.id.tv_amount));
        assertEquals("蜀香源火锅(兰山店)", text(page, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, deal.findViewById(R.id.ll_new_content).getVisibility());
        // title, four dishes and the remark; two rules
        assertEquals(6, ((TableLayout) deal.findViewById(R.id.tl_taocan)).getChildCount());
        assertEquals(2, ((TableLayout) deal.findViewById(R.id.tl_shiyongguize)).getChildCount());
        click(deal.findViewById(R.id.favorable_pay));
        next(deal, LoginActivity.class);

        // Logging in on the server alone changes nothing on screen. Posting the LoginEvent is what
        // makes the open screen ask for the detail again.
        rule.login("13800000002", "secret2");
        EventBus.getDefault().post(new LoginEvent());
        ServerRule.await(() -> "88".equals(text(page, R.id.tv_now_price)));
        // the reload fills the tables anew instead of adding the rows a second time
        assertEquals(6, ((TableLayout) deal.findViewById(R.id.tl_taocan)).getChildCount());
        assertEquals(2, ((TableLayout) deal.findViewById(R.id.tl_shiyongguize)).getChildCount());
        // scrolled down, the bar pinned under the toolbar shows the same first-order price
        deal.onScroll(10000);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(deal.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals("88", text(windows.get(windows.size() - 1), R.id.tv_now_price));
        // it is a window of the app, which needs no overlay permission
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION,
                ((WindowManager.LayoutParams) windows.get(windows.size() - 1).getLayoutParams()).type);
        click(deal.findViewById(R.id.favorable_pay));
        // The intent that the screen starts carries the first-order flag and price, and
        // SubmitOrderActivity later uses them to charge 88 for the first unit.
        Intent order = next(deal, SubmitOrderActivity.class);
        assertEquals("0", order.getStringExtra("isFirstOrder"));
        assertEquals("88", order.getStringExtra("firstOrderPrice"));
        assertEquals("1", order.getStringExtra("shopId"));
    }

    @Test
    public void favouringADealNeedsALoginThenToggles() {
        CommodityDetailActivity deal = open("103");
        // Deal 103 has a description image, which must be visible even before login.
        assertEquals(View.VISIBLE, deal.findViewById(R.id.img_desc).getVisibility());
        click(deal.findViewById(R.id.ll_collect));
        next(deal, LoginActivity.class);

        rule.login("13800000003", "secret3");
        EventBus.getDefault().post(new LoginEvent());
        ImageView icon = (ImageView) deal.findViewById(R.id.img_collect);
        // The price reaching 59 shows that the reload after login has finished, so the collect
        // click that follows is handled as a logged-in one.
        ServerRule.await(() -> "59".equals(text(deal.getWindow().getDecorView(), R.id.tv_now_price)));
        click(deal.findViewById(R.id.ll_collect));
        // The wait checks the toast and the icon resource together, so a toast alone does not end
        // it. The icon must also have switched to the filled mipmap.
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.collect);
        // A second click on the same control removes the favourite, which brings its own toast and
        // the empty icon.
        click(deal.findViewById(R.id.ll_collect));
        ServerRule.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.collect_k);
    }
}
