package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.mvp.model.PayModel;
import com.fennotix.lxt.mvp.presenter.PayPresenter;
import com.fennotix.lxt.mvp.view.PayView;
import com.fennotix.lxt.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static SubmitOrderActivity submit(String isFirstOrder, String nowPrice) {
        Intent deal = new Intent().putExtra("commodityId", "101").putExtra("commodity", "双人火锅套餐").putExtra("nowPrice", nowPrice)
                .putExtra("shopId", "1").putExtra("isFirstOrder", isFirstOrder).putExtra("firstOrderPrice", "88");
        return Robolectric.buildActivity(SubmitOrderActivity.class, deal).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String amountOf(SubmitOrderActivity submit, int times) {
        for (int i = 0; i < times; i++) {
            click(submit.findViewById(R.id.add01));
        }
        return ((TextView) submit.findViewById(R.id.tv_amount)).getText().toString();
    }

    /** Pays deal 101 ×1 from the balance through the app's PayPresenter; returns the reply's message or "ok". */
    private String payFirstOrder() {
        String[] result = {null};
        new PayPresenter(App.getContext(), new PayView() {
            @Override
            public void showData(PayModel model) {
                result[0] = "ok";
            }

            @Override
            public void showError(String msg) {
                result[0] = msg;
            }

            @Override
            public void showNetError() {
                result[0] = "net";
            }
        }).postPayForActivity(Utils.getSessionId(App.getContext()), 8800, "3", false, "1", "101", "1", "0");
        ServerRule.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void firstOrderPriceOnlyForTheFirstUnitOfTheFirstOrder() {
        assertEquals("284.00元", amountOf(submit("0", "98"), 2));
        SubmitOrderActivity repeat = submit("1", "98");
        assertEquals("294.00元", amountOf(repeat, 2));
        assertEquals(View.GONE, repeat.findViewById(R.id.tv_unit_price).getVisibility());

        rule.login("13800000004", "secret4").balance = 20000;
        assertEquals("ok", payFirstOrder());
        assertEquals("您已享受过首单优惠", payFirstOrder());
        assertEquals(11200, rule.server.state.userByPhone("13800000004").balance);
    }

    @Test
    public void countZeroOrEmptyAndZeroTotalAreRefused() {
        rule.login("13800000005", "secret5");
        SubmitOrderActivity submit = submit("1", "98");
        EditText count = submit.findViewById(R.id.edit_amount);
        for (String typed : new String[]{"0", ""}) {
            count.setText(typed);
            click(submit.findViewById(R.id.bt_commit_order));
            assertEquals("数量不得为0或为空", ShadowToast.getTextOfLatestToast());
            assertEquals("1", count.getText().toString());
        }
        SubmitOrderActivity free = submit("1", "0.001");
        click(free.findViewById(R.id.bt_commit_order));
        assertEquals("0元订单不可提交", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(submit).getNextStartedActivity());
        assertNull(shadowOf(free).getNextStartedActivity());
    }
}
