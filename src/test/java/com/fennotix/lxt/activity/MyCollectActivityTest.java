/*
 * The test favours two shops and one deal through their detail screens. It then opens My
 * collections from the main screen's tab and checks the shop list, that the list empties after the
 * shops are unfavoured, and the deal tab. The favour helper opens a detail screen with a single id
 * extra, waits for the name to load, clicks collect and waits for the expected toast. A second
 * call on an already favoured id removes the favourite instead.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.fragment.CollectShopFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.click;
import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    /**
     * Most calls expect the success toast. Only removal passes its own text.
     */
    private void favour(Class<? extends android.app.Activity> type, String key, String id) {
        favour(type, key, id, "收藏成功");
    }

    private void favour(Class<? extends android.app.Activity> type, String key, String id, String toast) {
        Intent intent = new Intent().putExtra(key, id);
        intent.setClassName("com.fennotix.lxt", type.getName());
        android.app.Activity detail = app.open(type, intent);
        // Both shop and deal detail screens fill tv_shop_name from their reply, and the helper
        // uses that as the sign that loading is complete.
        ServerRule.await(() -> !text(detail.getWindow().getDecorView(), R.id.tv_shop_name).isEmpty());
        click(detail.findViewById(R.id.ll_collect));
        ServerRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts stops the next call's wait from matching this call's toast. The two
        // removals in a row expect the same text.
        ShadowToast.reset();
    }

    private static RecyclerView list(View page) {
        return MainStart.list(page, R.id.collect_recycler);
    }

    @Test
    public void myCollectionsListTheFavouredShopsAndDealsNewestFirst() {
        MainActivity main = app.start("临沂市");
        // Login comes before any favouring, so the collect clicks are accepted instead of leading
        // to the login screen.
        rule.login("13800000004", "secret4");
        favour(ShopDetailActivity.class, "storeId", "3");
        favour(ShopDetailActivity.class, "storeId", "9");
        favour(CommodityDetailActivity.class, "commodityId", "111");

        click(main.findViewById(R.id.tab05_layout));
        click(main.findViewById(R.id.ll_collect));
        MyCollectActivity collect = app.open(MyCollectActivity.class, next(main, MyCollectActivity.class));

        RecyclerView shops = list(CollectShopFragment.newInstance(0).getView());
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 2);
        // The list is newest first: shop 9 was favoured after shop 3, so row 0 is shop 9 and row 1
        // is shop 3. The click on row 1 therefore sends storeId "3".
        assertEquals("沂河宾馆", text(row(shops, 0), R.id.tv_name));
        assertEquals("老沂州煎饼铺", text(row(shops, 1), R.id.tv_name));
        row(shops, 1).performClick();
        assertEquals("3", shadowOf(collect).getNextStartedActivity().getStringExtra("storeId"));

        // both shops unfavoured elsewhere: a refresh leaves no row in the list
        favour(ShopDetailActivity.class, "storeId", "3", "已取消收藏");
        favour(ShopDetailActivity.class, "storeId", "9", "已取消收藏");
        // The empty-state view is taken as the first child of avl before the refresh, so the wait
        // can watch it become visible.
        View empty = ((ViewGroup) CollectShopFragment.newInstance(0).getView().findViewById(R.id.avl)).getChildAt(0);
        CollectShopFragment.newInstance(0).onRefresh();
        ServerRule.await(() -> empty.getVisibility() == View.VISIBLE);
        // After the refresh the server holds no favoured shops, so the recycler shows no child
        // views.
        assertEquals(0, shops.getChildCount());

        ((TabLayout) collect.findViewById(R.id.tl_collect)).getTabAt(1).select();
        View commodityPage = collect.findViewById(R.id.fl_commodity);
        assertEquals(View.VISIBLE, commodityPage.getVisibility());
        RecyclerView deals = list(commodityPage);
        ServerRule.await(() -> deals.getAdapter().getItemCount() == 1);
        View deal = row(deals, 0);
        assertEquals("标准间1晚", text(deal, R.id.tv_commodity_name));
        // The original price of deal 111 is shown with its label and currency sign.
        assertEquals("原价￥298", text(deal, R.id.tv_shop_price));
        deal.performClick();
        Intent detail = next(collect, CommodityDetailActivity.class);
        assertEquals("111", detail.getStringExtra("commodityId"));
    }
}
