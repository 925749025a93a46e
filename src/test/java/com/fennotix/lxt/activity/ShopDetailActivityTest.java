/*
 * Tests of the shop detail screen and the screens it opens, run with ServerRule's server and
 * MainStart. open builds an intent for a storeId from the server's shop list and starts
 * ShopDetailActivity. It returns only once both the comment count and the hot-sale deals have
 * loaded; these are separate replies that can arrive in any order. The tests then check the
 * header, deals, comments, gallery, map, dialling and the favourite toggle. They read the next
 * intent the detail screen starts and open it as a real activity where needed.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.click;
import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    private ShopDetailActivity open(String storeId) {
        // storeId picks the shop on the server; storeName is a placeholder label.
        Intent intent = new Intent().putExtra("storeId", storeId).putExtra("storeName", "店");
        // Gives the intent an explicit component, as the intents the app starts have.
        intent.setClassName("com.fennotix.lxt", ShopDetailActivity.class.getName());
        ShopDetailActivity detail = app.open(ShopDetailActivity.class, intent);
        ServerRule.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_comment_amount).endsWith("条评论")
                && ((LinearLayout) detail.findViewById(R.id.ll_hot_sale)).getChildCount() > 0);
        return detail;
    }

    private static int collectIcon(ShopDetailActivity detail) {
        // Returns the resource id the icon's drawable was made from, so tests can compare it with
        // collect and collect_k.
        return shadowOf(((ImageView) detail.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheShopItsDealsNewestCommentsPicturesAndPhone() {
        ShopDetailActivity detail = open("1");
        View page = detail.getWindow().getDecorView();
        assertEquals("蜀香源火锅(兰山店)", text(page, R.id.tv_shop_name));
        assertEquals("人均￥68", text(page, R.id.tv_average_consumption));
        // The picture count comes from the shop's image list: 2 images show as "2张".
        assertEquals("2张", text(page, R.id.pic_count));
        assertEquals("4条评论", text(page, R.id.tv_comment_amount));
        LinearLayout deals = (LinearLayout) detail.findViewById(R.id.ll_hot_sale);
        assertEquals(2, deals.getChildCount());
        // no session: the regular price
        assertEquals("98", text(deals.getChildAt(0), R.id.tv_now_price));
        LinearLayout comments = (LinearLayout) detail.findViewById(R.id.ll_comment);
        // The server holds 4 comments but the page shows 3, newest first, which is why the row
        // leading to all comments is visible.
        assertEquals(3, comments.getChildCount());
        assertEquals("吃货小李", text(comments.getChildAt(0), R.id.comment_username));
        assertEquals("2016-05-15", text(comments.getChildAt(0), R.id.comment_date));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_into_comment).getVisibility());

        deals.getChildAt(0).performClick();
        Intent deal = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), deal.getComponent().getClassName());
        // The first deal row starts the deal page for commodity 101.
        assertEquals("101", deal.getStringExtra("commodityId"));
        click(detail.findViewById(R.id.tv_shop_address));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The latitude goes to the map as a string extra.
        assertEquals("35.0571", map.getStringExtra("la"));

        click(detail.findViewById(R.id.fl_call_phone));
        // Dialling asks for confirmation first; the tel: intent starts only after the positive
        // button.
        AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
        dial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The started intent carries the shop's phone as a tel: URI.
        assertEquals("tel:0539-8123401", shadowOf(detail).getNextStartedActivity().getDataString());

        click(detail.findViewById(R.id.shop_pic));
        ShopDetailPicActivity gallery = app.open(ShopDetailPicActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.pic_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        PicActivity pic = app.open(PicActivity.class, shadowOf(gallery).getNextStartedActivity());
        // Tapping grid item 1 opens the viewer already paged to index 1.
        assertEquals(1, ((ViewPager) pic.findViewById(R.id.vp_pic)).getCurrentItem());
    }

    @Test
    public void aShopWithoutPicturesShowsNone() {
        // With an empty imageURL the count reads "0张" and the gallery is empty, but the screen
        // still opens it and the favourable-pay page.
        rule.server.state.shop("3").imageURL = "";
        ShopDetailActivity detail = open("3");
        assertEquals("0张", text(detail.getWindow().getDecorView(), R.id.pic_count));
        click(detail.findViewById(R.id.shop_pic));
        ShopDetailPicActivity gallery = app.open(ShopDetailPicActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.pic_recycler)).getAdapter().getItemCount());
        click(detail.findViewById(R.id.favorable_pay));
        app.open(FavorablePayActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void favouringAShopNeedsALoginThenToggles() {
        ShopDetailActivity detail = open("2");
        click(detail.findViewById(R.id.ll_collect));
        // Logged out, the tap starts LoginActivity and leaves the icon on collect_k.
        ServerRule.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.mipmap.collect_k, collectIcon(detail));

        // Logs in without restarting the screen, so the next tap sends the favourite request under
        // the new session.
        rule.login("13800000001", "secret1");
        click(detail.findViewById(R.id.ll_collect));
        // Waits for both the success toast and the filled icon, since either could update first.
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && collectIcon(detail) == R.mipmap.collect);
        // a logged-in user who has bought nothing sees first-order prices
        assertEquals("59", text(((LinearLayout) detail.findViewById(R.id.ll_hot_sale)).getChildAt(0), R.id.tv_now_price));
        click(detail.findViewById(R.id.ll_collect));
        // A second tap removes the favourite and restores collect_k.
        ServerRule.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()) && collectIcon(detail) == R.mipmap.collect_k);
    }
}
