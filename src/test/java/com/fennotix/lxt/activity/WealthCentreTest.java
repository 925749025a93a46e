/*
 * End-to-end Robolectric tests of MainActivity's wealth tab, run against the fake server that
 * ServerRule holds. The tests seed that server's State with users and balances and later read it
 * back to confirm what the screens did. Each step clicks a view on the tab's fragment, picks up
 * the Intent the activity asked to start with next, and starts that screen with start when the
 * flow continues there. ServerRule.await waits for asynchronous server replies to reach the views.
 * Balances are held in hundredths of a yuan, so 20000 shows as 200.00 and a 50 yuan withdrawal
 * leaves 15000. Both tests end by destroying the MainActivity controller.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.fragment.CfzxFragment_;
import com.fennotix.lxt.fragment.FragmentControlCenter;
import com.fennotix.lxt.server.Ledger;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.StringsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wealth centre tab, tried as a new user would: log in, bind a card, withdraw and see it in
 * the funds detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WealthCentreTest {
    static final String FRIEND = "13800000002";
    /**
     * A card number that the bind form and the server accept in the first test; WealthRulesTest
     * reuses it.
     */
    static final String CARD = "6222021234567890128";

    /**
     * Supplies the fake server whose state each test seeds and then inspects.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Fills a LoginActivity started from the given Intent with the fixed password whose MD5 the
     * seeded user holds, then clicks login. A successful login is recognised by the login screen
     * finishing.
     */
    private void loginThroughScreen(Intent intent, String phone) {
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.bt_login).performClick();
        ServerRule.await(login::isFinishing);
    }

    @Test
    public void aUserLogsInAtTheTabBindsACardWithdrawsAndSeesItInFunds() {
        State state = rule.server.state;
        // The server stores the password as its MD5 hash, so the plain abc123 typed on the login
        // screen must hash to this value.
        State.User friend = state.addUser(FRIEND, StringsUtil.GetMD5Code("abc123"), "");
        // 20000 hundredths of a yuan, shown on the tab as 200.00.
        friend.balance = 20000;

        // logged out, the wealth tab sends the user to log in
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab03_layout).performClick();
        // Index 2 of FragmentControlCenter is the fragment behind the third tab; it is cast to
        // CfzxFragment_ so its view can be read.
        CfzxFragment_ wealth = (CfzxFragment_) FragmentControlCenter.getInstance(main).getFragment(2);
        // peekNextStartedActivity leaves the Intent in place, so next below can still check that
        // it targets LoginActivity.
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(wealth.isVisible());
        loginThroughScreen(next(main, LoginActivity.class), FRIEND);

        // the tab shows the balance in yuan and opens the contacts and the card screens
        View tab = wealth.getView();
        // 20000 / 100 is rendered with two decimals as 200.00.
        assertEquals("200.00", ((TextView) tab.findViewById(R.id.tv_lebi)).getText().toString());
        // Each tile only asks MainActivity to start a screen; next checks which screen was asked
        // for.
        tab.findViewById(R.id.ted_wdym).performClick();
        next(main, MyFriendsCirclesActivity.class);
        tab.findViewById(R.id.ted_bdyhk).performClick();
        next(main, BindBankCardActivity.class);

        // withdrawing without a card leads to binding one
        tab.findViewById(R.id.ted_tixian).performClick();
        // With no card on the server user, the withdraw tile shows this toast and redirects to the
        // bind screen instead.
        assertEquals("请绑定银行卡", ShadowToast.getTextOfLatestToast());
        BindBankCardActivity bind = start(BindBankCardActivity.class, next(main, BindBankCardActivity.class));
        // ll_bind_bank_card is the empty form that shows while no card is bound.
        ServerRule.await(() -> bind.findViewById(R.id.ll_bind_bank_card).getVisibility() == View.VISIBLE);
        // The middle four digits are masked: 13800000002 becomes 138****0002.
        assertEquals("138****0002", text(bind, R.id.user_phone));
        bind.findViewById(R.id.bt_hqyzm).performClick();
        // The code is read back from the fake server after it is sent, so the bind request carries
        // the code the server issued.
        ServerRule.await(() -> rule.server.lastSmsCode(FRIEND) != null);
        type(bind, R.id.edit_name, "张三");
        type(bind, R.id.edit_id_card, "11010519491231002X");
        type(bind, R.id.edit_bank_card, CARD);
        type(bind, R.id.identifying_code, rule.server.lastSmsCode(FRIEND));
        bind.findViewById(R.id.bind).performClick();
        // ll_card_info replacing the form marks a successful bind; the server user now holds the
        // card, and the screen shows the bank the server reported.
        ServerRule.await(() -> bind.findViewById(R.id.ll_card_info).getVisibility() == View.VISIBLE);
        assertEquals(CARD, friend.cardId);
        assertEquals("中国工商银行", text(bind, R.id.cash_item_bank_txt));

        // the withdrawal lowers the balance and the app refreshes it
        tab.findViewById(R.id.ted_tixian).performClick();
        // With a card bound, the same withdraw tile now leads to WithdrawsCashActivity instead of
        // the bind screen.
        WithdrawsCashActivity cash = start(WithdrawsCashActivity.class, next(main, WithdrawsCashActivity.class));
        ServerRule.await(() -> cash.findViewById(R.id.ll_withdraw_cash).getVisibility() == View.VISIBLE);
        type(cash, R.id.edit_cash, "50");
        cash.findViewById(R.id.btn_withdraw_cash).performClick();
        // 200.00 − 50 = 150.00. The screen shows the new balance in tv_cash and then finishes.
        ServerRule.await(() -> text(cash, R.id.tv_cash).contains("150.00"));
        assertTrue(cash.isFinishing());
        // 20000 − 5000 hundredths.
        assertEquals(15000, friend.balance);

        // the funds detail shows it; the rebate detail is the other list
        tab.findViewById(R.id.ted_zjmx).performClick();
        Activity funds = start(FundsDetailActivity.class, next(main, FundsDetailActivity.class));
        RecyclerView entries = Ui.list(funds, R.id.funds_recycler_view);
        // The withdrawal is the only ledger entry, so the funds list settles at one row.
        ServerRule.await(() -> entries.getAdapter().getItemCount() == 1);
        View entry = row(entries, 0);
        // Withdrawals appear as negative amounts with two decimals and the 元 suffix.
        assertEquals("-50.00 元", ((TextView) entry.findViewById(R.id.item_money_txt)).getText().toString());
        assertEquals("提现", ((TextView) entry.findViewById(R.id.item_operate_txt)).getText().toString());
        tab.findViewById(R.id.ted_flmx).performClick();
        // The rebate tile opens the same FundsDetailActivity, distinguished by the type extra "1";
        // the ledger check below reads type "0" for the funds side.
        assertEquals("1", next(main, FundsDetailActivity.class).getStringExtra("type"));

        // the invite code, the friends circle and the circle tab
        tab.findViewById(R.id.ted_wdyqm).performClick();
        assertEquals(friend.inviteId, text(start(InviteCodeActivity.class, next(main, InviteCodeActivity.class)), R.id.tv_invite_code));
        tab.findViewById(R.id.ted_friends_circles).performClick();
        next(main, MyFriendsCirclesActivity.class);
        main.findViewById(R.id.tab04_layout).performClick();
        assertEquals("圈子", text(start(CircleActivity.class, next(main, CircleActivity.class)), R.id.toolbar_title));
        // Every screen requested above has already been taken by next, so the circle tab is the
        // last start.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Exactly one type "0" entry, the withdrawal, exists for this user.
        assertEquals(1, state.part(Ledger.class).of(friend.userId, "0").size());
        // leaving MainActivity lets the tabs' shared fragments be added to a later one
        controller.destroy();
    }

    /**
     * Starts from a logged-in user who already has a bound card, so the withdraw and pay screens
     * open directly. Checks that the tab's balance view follows both changes while it stays in the
     * background.
     */
    @Test
    public void theTabShowsTheBalanceLeftAfterAWithdrawalAndAPayment() {
        State.User user = rule.login(FRIEND, "abc123");
        user.balance = 20000;
        user.cardId = CARD;
        user.cardBank = "中国工商银行";
        user.cardName = "张三";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab03_layout).performClick();
        CfzxFragment_ wealth = (CfzxFragment_) FragmentControlCenter.getInstance(controller.get()).getFragment(2);
        ServerRule.await(() -> wealth.getView() != null);
        TextView balance = (TextView) wealth.getView().findViewById(R.id.tv_lebi);
        // The balance arrives asynchronously after the tab is shown, so the view is polled rather
        // than read once.
        ServerRule.await(() -> "200.00".equals(balance.getText().toString()));

        // Started with an empty Intent rather than through the tab; the card on the server user
        // lets the form show.
        WithdrawsCashActivity cash = start(WithdrawsCashActivity.class, new Intent());
        ServerRule.await(() -> cash.findViewById(R.id.ll_withdraw_cash).getVisibility() == View.VISIBLE);
        type(cash, R.id.edit_cash, "50");
        cash.findViewById(R.id.btn_withdraw_cash).performClick();
        // The tab's TextView captured earlier updates to 200.00 − 50 without the tab being
        // reopened.
        ServerRule.await(() -> "150.00".equals(balance.getText().toString()));

        // A payment of 30 to shop "2" with orderType 0; 150.00 − 30 gives the 120.00 awaited
        // below.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("shopId", "2").putExtra("amount", "30")
                .putExtra("orderName", "金海岸自助餐厅").putExtra("orderType", 0));
        // Waiting until the pay screen shows 150.00 ensures it has loaded the post-withdrawal
        // balance before paying.
        ServerRule.await(() -> pay.tvMyMoney.getText().toString().endsWith("150.00"));
        pay.btPay.performClick();
        ServerRule.await(() -> "120.00".equals(balance.getText().toString()));
        controller.destroy();
    }
}
