/*
 * The tests cover PayActivity's input checks and the outcomes of balance, Alipay, WeChat and
 * UnionPay payments against the ServerRule server. The pay helper logs in once per test, keeping
 * the user in a field. It sets the balance in fen, opens the screen for shop 2 and waits until
 * that balance is shown. lastOrder reads the newest order on the server. UnionPay's paid switch is
 * static, so @After turns it off after every test. unionPayAnswers runs the bank screen and
 * returns its result to the pay screen.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.OrderApi;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private State.User user;

    @After
    public void unpaid() {
        // Without this reset, a test that set the flag would make later UnionPay payments answer
        // paid.
        UPPayAssistEx.setPaidForTest(false);
    }

    /**
     * Logs in only on the first call in a test. Later calls reuse the user and only change its
     * balance.
     */
    private PayActivity pay(long balanceFen, String amount) {
        if (user == null) {
            user = rule.login("13800000002", "secret2");
        }
        user.balance = balanceFen;
        Intent intent = new Intent().putExtra("shopId", "2").putExtra("amount", amount)
                .putExtra("orderName", "金海岸自助餐厅").putExtra("orderType", 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The expected text is the balance in yuan with two decimals, so 500 fen becomes "5.00".
        ServerRule.await(() -> pay.tvMyMoney.getText().toString().endsWith(String.format("%.2f", balanceFen / 100.0)));
        return pay;
    }

    private OrderApi.Order lastOrder() {
        java.util.List<OrderApi.Order> orders = rule.server.state.part(OrderApi.Orders.class).orders;
        // Returns null when no order exists, which lets a test assert that nothing was created.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void favorablePayWantsAnAmountAboveZero() {
        FavorablePayActivity favorable = Robolectric.buildActivity(FavorablePayActivity.class).setup().get();
        EditText amount = favorable.findViewById(R.id.et_amount);
        // An empty field and a lone dot both count as no amount entered.
        for (String typed : new String[]{"", "."}) {
            amount.setText(typed);
            click(favorable.findViewById(R.id.bt_tjdd));
            assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("0");
        click(favorable.findViewById(R.id.bt_tjdd));
        assertEquals("消费金额不得为0", ShadowToast.getTextOfLatestToast());
        // None of the three inputs may start the next screen.
        assertNull(shadowOf(favorable).getNextStartedActivity());
    }

    @Test
    public void payWantsAWayAnAmountAndEnoughMoney() {
        // With a zero balance and no way chosen, pay refuses before anything else happens.
        PayActivity pay = pay(0, "12.5");
        click(pay.btPay);
        assertEquals("请至少选择一种支付方式", ShadowToast.getTextOfLatestToast());

        // 0.001 yuan is less than one fen, and the screen refuses it as a zero payment.
        PayActivity tiny = pay(0, "0.001");
        click(tiny.findViewById(R.id.ll_zhifubao));
        click(tiny.btPay);
        assertEquals("0元不可支付", ShadowToast.getTextOfLatestToast());

        // ￥5 of ￥12.50 from the balance; Alipay unticked leaves the rest unpaid
        PayActivity low = pay(500, "12.5");
        // 500 fen of 1250 comes from the balance, leaving 750 fen, which the button shows as
        // ￥7.50.
        assertEquals("确认支付￥7.50", low.btPay.getText().toString());
        click(low.findViewById(R.id.ll_zhifubao));
        click(low.btPay);
        assertEquals("余额不足以支付，请再选择一种支付方式", ShadowToast.getTextOfLatestToast());
        // No order is created when the check fails.
        assertNull(lastOrder());
    }

    @Test
    public void paidAnswersSetByTheTestComplete() {
        // Set before the bank screen runs, so it answers paid.
        UPPayAssistEx.setPaidForTest(true);
        PayActivity pay = pay(500, "12.5");
        click(pay.findViewById(R.id.cb_yinlian));
        click(pay.btPay);
        // The wait ends once the pay screen has started the bank screen for a result.
        ServerRule.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        unionPayAnswers(pay);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        OrderApi.Order order = lastOrder();
        // The order records the 500 fen balance share but stays unpaid until the bank's
        // notification arrives.
        assertEquals(500, order.balanceFen);
        assertFalse(order.paid);
        // the bank's notification
        rule.server.state.part(OrderApi.Orders.class).paid(rule.server.state, order.orderId);
        assertEquals(0, user.balance);
        assertEquals("2", order.status);

        // WeChat's answer "paid" (errCode 0) through the app's entry activity
        PayActivity wx = pay(5000, "20");
        click(wx.findViewById(R.id.ll_weixin));
        click(wx.btPay);
        // payType "1" marks WeChat. In the other test "2" marks UnionPay and "0" marks Alipay.
        ServerRule.await(() -> "1".equals(lastOrder().payType));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // Only create() runs, and onResp is then called directly with the successful answer.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        assertEquals("微信付款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachPayWayUnpaidLeavesOrderAndBalance() {
        PayActivity pay = pay(0, "20");
        click(pay.findViewById(R.id.cb_yinlian));
        click(pay.btPay);
        ServerRule.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        unionPayAnswers(pay);
        // With the switch off, the bank screen answers unpaid and the pay screen shows this
        // failure text, spaces included.
        assertEquals(" 支付失败！ ", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().paid);
        assertEquals("2", lastOrder().payType);

        PayActivity wx = pay(0, "20");
        click(wx.findViewById(R.id.ll_weixin));
        click(wx.btPay);
        ServerRule.await(() -> lastOrder() != null && "1".equals(lastOrder().payType));
        assertFalse(lastOrder().paid);

        PayActivity ali = pay(0, "20");
        click(ali.findViewById(R.id.ll_zhifubao));
        click(ali.btPay);
        // The toast count is taken before the wait, so only a toast shown after the order was
        // created ends it.
        int toasts = ShadowToast.shownToastCount();
        ServerRule.await(() -> "0".equals(lastOrder().payType));
        ServerRule.await(() -> ShadowToast.shownToastCount() > toasts);
        // the SDK answers other than paid: the app says the pay failed
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().paid);
        // No unpaid attempt touches the zero balance.
        assertEquals(0, user.balance);
    }

    /** The UnionPay stand-in's screen runs and its result comes back to the pay screen. */
    private static void unionPayAnswers(PayActivity pay) {
        // The bank screen is created from the intent the pay screen started. Its result code and
        // intent are passed back through receiveResult, and idling the main looper runs the work
        // that result posts.
        Intent started = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity bank = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, started).create().get();
        shadowOf(pay).receiveResult(started, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneYuanTreasureEntriesPaidByBalanceReturnToTheTreasure() {
        // This test logs in a different user and skips the pay helper, because this payment
        // carries no shop.
        user = rule.login("13800000003", "secret3");
        user.balance = 1000;
        // The amount "3" is ￥3, which is 300 fen, and acount "3" becomes the order's number.
        Intent bridge = new Intent().putExtra("amount", "3").putExtra("orderName", "一元夺宝").putExtra("orderType", 2)
                .putExtra("productId", "7").putExtra("series", "12").putExtra("acount", "3");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, bridge).setup().get();
        ServerRule.await(() -> pay.tvMyMoney.getText().toString().endsWith("10.00"));
        click(pay.btPay);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The negative button leads back to YYDBActivity. The balance of 1000 fen minus 300 leaves
        // 700.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(YYDBActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(700, user.balance);
        assertEquals("2", lastOrder().orderType);
        assertEquals(3, lastOrder().number);
    }
}
