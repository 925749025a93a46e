/*
 * Robolectric tests of the rules around the wealth screens: the bind form's field checks and the
 * server's code check, unbinding, withdrawal limits, the two paged lists of FundsDetailActivity,
 * and the two-level invite tree on the contacts screen. Each test logs a user in with rule.login
 * and seeds the fake server's State directly (card fields, balance, Ledger entries, invited
 * users). It then starts the screen under test and checks toasts, view text or the state. Form
 * checks report by toast, so toastAfterClick pairs a click with the latest toast. Results that
 * depend on a server reply are awaited rather than asserted at once.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.Ledger;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.click;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.fennotix.lxt.activity.Ui.list;

@RunWith(RobolectricTestRunner.class)
public class WealthRulesTest {
    static final String PHONE = "13900000001";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Writes the card fields straight onto the server user, skipping the SMS-code bind flow, so
     * screens load as if a card were bound.
     */
    private static void bindCard(State.User user) {
        user.cardId = WealthCentreTest.CARD;
        user.cardBank = "中国工商银行";
        user.cardName = "李四";
    }

    /**
     * Returns the latest toast even when the click raised none, so a stale earlier toast can come
     * back. Each caller's expected text is what tells them apart.
     */
    private static String toastAfterClick(Activity activity, int id) {
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts adapter items, not laid-out child views.
     */
    private static int count(Activity activity, int listId) {
        return list(activity, listId).getAdapter().getItemCount();
    }

    @Test
    public void bindFormChecksEachFieldAndServerChecksTheCode() {
        State.User user = rule.login(PHONE, "abc123");
        BindBankCardActivity bind = start(BindBankCardActivity.class);
        ServerRule.await(() -> bind.findViewById(R.id.ll_bind_bank_card).getVisibility() == View.VISIBLE);
        // With every field empty, the first check is the blanket "fill everything" one.
        assertEquals("请输入以上所有信息", toastAfterClick(bind, R.id.bind));
        type(bind, R.id.edit_name, "Zhang");
        type(bind, R.id.edit_id_card, "11010519491231002X");
        type(bind, R.id.edit_bank_card, WealthCentreTest.CARD);
        type(bind, R.id.identifying_code, "123456");
        // Every other field is filled, so only the name check fails; Latin letters break the 2–4
        // Chinese characters rule.
        assertEquals("持卡人姓名格式为2-4个汉字,输入有误!", toastAfterClick(bind, R.id.bind));
        type(bind, R.id.edit_name, "张三");
        type(bind, R.id.edit_id_card, "1101051949123100");
        // A 16-character id is refused, while the 15-character one below passes on to the card
        // check.
        assertEquals("身份证号码格式有误!", toastAfterClick(bind, R.id.bind));
        type(bind, R.id.edit_id_card, "110105194912310");
        type(bind, R.id.edit_bank_card, "62220212345678901");
        // 17 digits fail the card-number format check.
        assertEquals("银行卡号输入有误!", toastAfterClick(bind, R.id.bind));
        type(bind, R.id.edit_bank_card, "6222021234567890120");
        // This number differs from CARD only in its last digit; it passes the format check but
        // draws a different refusal.
        assertEquals("暂不支持您输入的银行卡号!", toastAfterClick(bind, R.id.bind));
        // the form passes; no code was sent, so the server refuses
        type(bind, R.id.edit_bank_card, "6228481234567894");
        toastAfterClick(bind, R.id.bind);
        // No SMS code was requested, so the server's refusal only arrives asynchronously.
        ServerRule.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The refused bind leaves the server user without a card.
        assertNull(user.cardId);
    }

    @Test
    public void unbindAfterConfirmClearsTheCard() {
        State.User me = rule.login(PHONE, "abc123");
        bindCard(me);
        BindBankCardActivity bind = start(BindBankCardActivity.class);
        // With bindCard applied, the screen opens straight on the bound-card view.
        ServerRule.await(() -> bind.findViewById(R.id.ll_card_info).getVisibility() == View.VISIBLE);
        // cash_item_bank_msg_txt shows the cardName set by bindCard.
        assertEquals("李四", text(bind, R.id.cash_item_bank_msg_txt));
        // The unbind click opens an AlertDialog, and its positive button is pressed next.
        toastAfterClick(bind, R.id.unbind);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the server clears the card, the screen switches back to the empty form.
        ServerRule.await(() -> bind.findViewById(R.id.ll_bind_bank_card).getVisibility() == View.VISIBLE);
        assertNull(me.cardId);
    }

    @Test
    public void withdrawRefusesMoreThanTheBalanceAndLessThanTenYuan() {
        State.User me = rule.login(PHONE, "abc123");
        bindCard(me);
        // 5000 hundredths, i.e. 50.00.
        me.balance = 5000;
        // the balance the app shows is the one it got at login
        SaveValueToShared.saveDataToSharedpreference(App.getContext(), "balance", "5000");
        WithdrawsCashActivity cash = start(WithdrawsCashActivity.class);
        ServerRule.await(() -> cash.findViewById(R.id.ll_withdraw_cash).getVisibility() == View.VISIBLE);
        // 60 is more than the 50.00 saved above, so the screen refuses it and puts the whole
        // balance in the field, formatted as the double 50.0.
        type(cash, R.id.edit_cash, "60");
        assertEquals("您没有这么多钱可以提现哦！", toastAfterClick(cash, R.id.btn_withdraw_cash));
        assertEquals("50.0", text(cash, R.id.edit_cash));
        // 9.5 is within the balance but under the 10 yuan minimum.
        type(cash, R.id.edit_cash, "9.5");
        assertEquals("提现金额不得少于10元哦！", toastAfterClick(cash, R.id.btn_withdraw_cash));
        // A lone dot counts as no amount entered.
        type(cash, R.id.edit_cash, ".");
        assertEquals("请输入提现金额", toastAfterClick(cash, R.id.btn_withdraw_cash));
        // None of the refusals reached the server: the balance is unchanged and the ledger has no
        // entries.
        assertEquals(5000, me.balance);
        assertEquals(0, rule.server.state.part(Ledger.class).entries.size());
    }

    /**
     * Seeds eleven type "0" payments, from −1.00 up to −11.00, and one type "1" rebate of 2.50. It
     * checks that each list shows only its own type, in pages of 10, with the last recorded entry
     * first.
     */
    @Test
    public void fundsDetailAndRebateDetailListTheirOwnEntriesByPage() {
        State.User me = rule.login(PHONE, "abc123");
        Ledger ledger = rule.server.state.part(Ledger.class);
        for (int i = 1; i <= 11; i++) {
            ledger.record(me.userId, "0", -100 * i, "支付", "订单" + i, me.nickName);
        }
        // 250 hundredths shows as "2.50 元"; the last argument becomes the name in the row's
        // operate text.
        ledger.record(me.userId, "1", 250, "返利", "", "小李");
        Activity rebates = start(FundsDetailActivity.class, new Intent().putExtra("type", "1"));
        ServerRule.await(() -> count(rebates, R.id.funds_recycler_view) == 1);
        View entry = row(list(rebates, R.id.funds_recycler_view), 0);
        assertEquals("小李的返利", ((TextView) entry.findViewById(R.id.item_operate_txt)).getText().toString());
        assertEquals("2.50 元", ((TextView) entry.findViewById(R.id.item_money_txt)).getText().toString());
        assertEquals("返利明细", text(rebates, R.id.toolbar_title));

        FundsDetailActivity funds = start(FundsDetailActivity.class, new Intent().putExtra("type", "0"));
        // The first page holds 10 of the 11 payments.
        ServerRule.await(() -> count(funds, R.id.funds_recycler_view) == 10);
        // 订单11 was recorded last, yet it sits in row 0.
        assertEquals("订单11", ((TextView) row(list(funds, R.id.funds_recycler_view), 0).findViewById(R.id.item_comment_txt)).getText().toString());
        funds.onLoadMore();
        // Page two adds only the 11th payment.
        ServerRule.await(() -> count(funds, R.id.funds_recycler_view) == 11);
        // a refresh that finds nothing leaves none of the old rows on the list
        ledger.entries.clear();
        // The ledger was cleared, so this refresh comes back empty.
        funds.onRefresh();
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) funds.findViewById(R.id.funds_recycler_view);
        // hasMore turning false shows the empty reply was handled.
        ServerRule.await(() -> !pull.isHasMore());
        assertEquals(0, list(funds, R.id.funds_recycler_view).getChildCount());
    }

    /**
     * Builds an invite tree: two users invited by me, one invited by the first of them, and one
     * more below that. The contacts screen counts 2 direct and 1 indirect invitee, so the fourth
     * level is not counted.
     */
    @Test
    public void contactsGoTwoLevelsDeep() {
        State state = rule.server.state;
        State.User me = rule.login(PHONE, "abc123");
        String md5 = StringsUtil.GetMD5Code("x");
        State.User friend = state.addUser("13900000002", md5, me.inviteId);
        state.addUser("13900000003", md5, me.inviteId);
        State.User second = state.addUser("13900000004", md5, friend.inviteId);
        state.addUser("13900000005", md5, second.inviteId);

        MyFriendsCirclesActivity contacts = start(MyFriendsCirclesActivity.class);
        ServerRule.await(() -> count(contacts, R.id.common_recycler) == 2);
        assertEquals("我邀请的：2人", text(contacts, R.id.tv_wdyq));
        assertEquals("间接邀请：1人", text(contacts, R.id.tv_jjqy));
        View first = row(list(contacts, R.id.common_recycler), 0);
        // Phones are masked on the direct list, while the indirect screen below shows them in
        // full.
        assertEquals("手机号:139****0002", text(first, R.id.tv_phone));
        // The button shows how many users this row's user invited.
        assertEquals("邀请1人", ((TextView) first.findViewById(R.id.bt_yq)).getText().toString());
        first.findViewById(R.id.bt_yq).performClick();

        IndirectConnectionActivity indirect = start(IndirectConnectionActivity.class, next(contacts, IndirectConnectionActivity.class));
        // The title is built from the tapped friend's unmasked phone.
        assertEquals("13900000002的邀请", text(indirect, R.id.toolbar_title));
        ServerRule.await(() -> count(indirect, R.id.common_recycler) == 1);
        assertEquals("手机号:13900000004", ((TextView) row(list(indirect, R.id.common_recycler), 0).findViewById(R.id.tv_phone)).getText().toString());
        // The button started only the indirect screen, which next has already taken.
        assertNull(shadowOf(contacts).getNextStartedActivity());

        // a pulled refresh that fails stops the spinner
        rule.server.stop();
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) indirect.findViewById(R.id.common_recycler);
        // Refresh state is set by hand, as a pull gesture would set it, so onRefresh's failure
        // path has a spinner to stop.
        pull.setRefreshing(true);
        pull.setIsRefresh(true);
        indirect.onRefresh();
        // The stopped server makes the reload fail, and the failure clears both flags.
        ServerRule.await(() -> !pull.isRefresh());
        assertFalse(pull.isRefreshing());
    }
}
