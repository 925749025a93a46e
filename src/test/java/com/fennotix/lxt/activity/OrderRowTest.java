/*
 * A single test follows a new user against the ServerRule server. It pays shop 1 from the balance,
 * opens the order's detail and comment screen, and buys two of deal 101. It then lists both orders
 * and refunds the deal. Server balances are in fen, so 50000 is ￥500.00. Each screen is built from
 * the intent the previous one started, which means the chain uses the app's own extras.
 * awaitDialog waits for the confirmation dialogs that end a payment and that ask before a refund.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.Ledger;
import com.fennotix.lxt.server.OrderApi;
import com.fennotix.lxt.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.click;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pay a shop by balance, buy a deal, see the orders, open the comment on one and refund the other, as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class OrderRowTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void payBuySeeCommentRefund() {
        State.User user = rule.login("13800000001", "secret1");
        // 50000 fen shows as "500.00", which the first wait below looks for.
        user.balance = 50000;
        OrderApi.Orders orders = rule.server.state.part(OrderApi.Orders.class);

        // pay shop 1 ￥12.50 from the balance
        Intent shop = new Intent().putExtra("storeId", "1").putExtra("storeName", "蜀香源火锅(兰山店)");
        FavorablePayActivity favorable = Robolectric.buildActivity(FavorablePayActivity.class, shop).setup().get();
        ((EditText) favorable.findViewById(R.id.et_amount)).setText("12.5");
        // The submit button starts PayActivity with the typed amount, and the next line builds
        // that screen from the started intent.
        click(favorable.findViewById(R.id.bt_tjdd));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(favorable).getNextStartedActivity()).setup().get();
        // Waiting for the balance text ensures the balance reply has arrived before pay is
        // clicked.
        ServerRule.await(() -> pay.tvMyMoney.getText().toString().endsWith("500.00"));
        click(pay.btPay);
        AlertDialog done = awaitDialog();
        // 50000 minus 1250 fen (￥12.50) leaves 48750. The first ledger entry for this user under
        // key "0" records the payment as "-1250".
        assertEquals(48750, user.balance);
        assertEquals("-1250", rule.server.state.part(Ledger.class).of(user.userId, "0").get(0).price);
        click(done.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent detail = next(pay, OrderDetailActivity.class);
        // A paid shop order carries status "2", which the detail screen shows as awaiting a
        // comment.
        assertEquals("2", detail.getStringExtra("orderStatus"));

        // the order's detail offers the comment
        OrderDetailActivity orderDetail = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        ServerRule.await(() -> "待评论".equals(text(orderDetail, R.id.tv_status)));
        assertEquals("总价￥12.50", text(orderDetail, R.id.tv_price));
        click(orderDetail.findViewById(R.id.bt_comment));
        // The comment screen must receive the same orderId as the detail screen.
        assertEquals(detail.getStringExtra("orderId"), next(orderDetail, PJDPActivity.class).getStringExtra("orderId"));

        // buy deal 101 (first order: 88 + 98)
        Intent deal = new Intent().putExtra("commodityId", "101").putExtra("commodity", "双人火锅套餐").putExtra("nowPrice", "98")
                .putExtra("shopId", "1").putExtra("isFirstOrder", "0").putExtra("firstOrderPrice", "88");
        // One click on add01 raises the quantity to 2, as the row's "数量:2" confirms later.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, deal).setup().get();
        click(submit.findViewById(R.id.add01));
        click(submit.findViewById(R.id.bt_commit_order));
        PayActivity payDeal = Robolectric.buildActivity(PayActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        // 48750 fen after the shop payment shows as "487.50".
        ServerRule.await(() -> payDeal.tvMyMoney.getText().toString().endsWith("487.50"));
        click(payDeal.btPay);
        click(awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The first unit costs the first-order price 88 and the second the usual 98, so 8800 +
        // 9800 = 18600 fen is deducted.
        assertEquals(48750 - 18600, user.balance);
        String dealOrder = next(payDeal, OrderDetailActivity.class).getStringExtra("orderId");

        // all orders, newest first: the deal waits for use, the shop payment for a comment; refund the deal
        OrderFormActivity list = Robolectric.buildActivity(OrderFormActivity.class).setup().get();
        RecyclerView rows = Ui.list(list, R.id.order_recycler);
        // The wait also requires the view holder for position 1, so both rows are laid out before
        // they are read.
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号：" + dealOrder, text(row, R.id.tv_order_id));
        assertEquals("待使用", text(row, R.id.tv_status));
        assertEquals("数量:2", text(row, R.id.tv_number));
        assertEquals("待评论", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status));
        click(row.findViewById(R.id.bt_refund));
        click(awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ServerRule.await(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // The refund returns the 18600 fen, bringing the balance back to 48750. The deal order's
        // status becomes "3".
        assertEquals(48750, user.balance);
        assertEquals("3", orders.order(dealOrder).status);
    }

    /**
     * Returns the newest dialog only once it is an AlertDialog that is showing. Callers then press
     * its positive button.
     */
    private static AlertDialog awaitDialog() {
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
