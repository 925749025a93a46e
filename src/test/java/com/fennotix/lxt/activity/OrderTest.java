/*
 * The tests cover comments, the message list and message paging for one user, who is logged in in
 * @Before with a balance of 10000 fen. payShop creates a paid shop order by calling PayPresenter
 * directly instead of going through screens. It takes the order id from the view callback and
 * waits for it. One test submits a medium comment and checks what is stored and what My comments
 * shows. Another checks the payment message. The last fills eleven messages and checks that a
 * refresh overtaking a pending page-2 reply keeps only the first page.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.mvp.model.PayModel;
import com.fennotix.lxt.mvp.presenter.PayPresenter;
import com.fennotix.lxt.mvp.view.PayView;
import com.fennotix.lxt.server.OrderApi;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.fennotix.lxt.MainStart.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comment level, my comments, my messages. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private State.User user;

    @Before
    public void login() {
        user = rule.login("13800000006", "secret6");
        // 10000 fen covers the 1500 fen shop payment.
        user.balance = 10000;
    }

    /** Pays shop 3 ￥15 from the balance through the app's PayPresenter; the order waits for a comment. */
    private String payShop() {
        // A one-element array lets the anonymous callback store the id in an effectively final
        // local.
        String[] orderId = {null};
        new PayPresenter(App.getContext(), new PayView() {
            @Override
            public void showData(PayModel model) {
                // Only showData delivers the id. A failure reaches the empty callbacks, so the
                // wait below never sees an id.
                orderId[0] = model.getOrderId();
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void showNetError() {
            }
        }).postPayForStore(Utils.getSessionId(App.getContext()), 1500, "3", false, "3");
        ServerRule.await(() -> orderId[0] != null);
        return orderId[0];
    }

    @Test
    public void mediumCommentIsCountedAndListedInMyComments() {
        String orderId = payShop();
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("storeId", "3");
        PJDPActivity comment = Robolectric.buildActivity(PJDPActivity.class, intent).setup().get();
        // The medium rating is stored as level 2 with 3 stars, as the assertions below check.
        click(comment.findViewById(R.id.rb_medium));
        ((EditText) comment.findViewById(R.id.et_content)).setText("煎饼一般");
        click(comment.findViewById(R.id.bt_submit));
        // The screen finishing is the sign that the server accepted the comment.
        ServerRule.await(comment::isFinishing);
        State.Comment stored = rule.server.state.commentsOf("3").get(0);
        assertEquals(2, stored.level);
        assertEquals(3, stored.star);
        // After the comment the order's status moves from "2" to "4".
        assertEquals("4", rule.server.state.part(OrderApi.Orders.class).order(orderId).status);

        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView rows = Ui.list(mine, R.id.comment_recycler);
        ServerRule.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("老沂州煎饼铺", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("煎饼一般", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        click(row.findViewById(R.id.ll_comment));
        assertEquals("3", shadowOf(mine).getNextStartedActivity().getStringExtra("storeId"));
    }

    @Test
    public void myMessagesTellOfPayments() {
        String orderId = payShop();
        // The screen is built from WDXXActivity_ but read through WDXXActivity's fields.
        WDXXActivity messages = Robolectric.buildActivity(WDXXActivity_.class).setup().get();
        ListView list = messages.listView;
        // The single payment from payShop produces exactly one message row.
        ServerRule.await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("支付通知", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_xiaoxi)).getText().toString().contains(orderId));
    }

    @Test
    public void aRefreshDropsTheReplyOfTheLaterPageItOvertook() throws InterruptedException {
        // Each message is inserted at index 0, so the eleven end up in reverse order. Eleven is
        // one more than the ten rows the first page shows, so a second page exists.
        for (int i = 1; i <= 11; i++) {
            OrderApi.Message message = new OrderApi.Message();
            message.userId = user.userId;
            message.contact = "支付通知";
            message.time = State.now();
            message.content = "消息" + i;
            rule.server.state.part(OrderApi.Orders.class).messages.add(0, message);
        }
        WDXXActivity messages = Robolectric.buildActivity(WDXXActivity_.class).setup().get();
        // page reaching 2 means the first page has loaded and the next request will be for page 2.
        ServerRule.await(() -> messages.wdxxadapter != null && messages.page == 2);
        // page 2 is asked for; its reply waits on the main looper while the user pulls to refresh
        messages.getMyMessage();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s until the main looper holds queued work, meaning the
        // page-2 reply is waiting to run.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The refresh runs before the queued page-2 reply is processed.
        messages.resetList();
        ServerRule.await(() -> !messages.isLoading);
        // Ten rows, not eleven, show that the overtaken page-2 reply was dropped. page staying at
        // 2 means the next scroll asks for page 2 again.
        assertEquals(10, messages.wdxxadapter.getCount());
        assertEquals(2, messages.page);
    }
}
