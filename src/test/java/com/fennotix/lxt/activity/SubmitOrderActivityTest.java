/*
 * Tests of the order form's total and its refusal rules. submit builds SubmitOrderActivity with a
 * fixed deal: commodity 101, a first-order price of 88, and the given first-order flag and unit
 * price. amountOf taps the plus button and reads the displayed total. The second test types bad
 * counts and a near-zero price, and checks both the toasts and that no next screen is started.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fennotix.lxt.MainStart.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * An isFirstOrder of "0" gets the first-order price and "1" does not, as the totals in the
     * first test show.
     */
    private static SubmitOrderActivity submit(String isFirstOrder, String nowPrice) {
        Intent deal = new Intent().putExtra("commodityId", "101").putExtra("commodity", "双人火锅套餐").putExtra("nowPrice", nowPrice)
                .putExtra("shopId", "1").putExtra("isFirstOrder", isFirstOrder).putExtra("firstOrderPrice", "88");
        return Robolectric.buildActivity(SubmitOrderActivity.class, deal).setup().get();
    }

    private static String amountOf(SubmitOrderActivity submit, int times) {
        // Each tap adds one to the count, which starts at 1, so two taps order 3 units.
        for (int i = 0; i < times; i++) {
            click(submit.findViewById(R.id.add01));
        }
        return ((TextView) submit.findViewById(R.id.tv_amount)).getText().toString();
    }

    @Test
    public void firstOrderPriceOnlyForTheFirstUnitOfTheFirstOrder() {
        // Three units on a first order: one at 88 plus two at 98 gives 88 + 196 = 284.00.
        assertEquals("284.00元", amountOf(submit("0", "98"), 2));
        SubmitOrderActivity repeat = submit("1", "98");
        // Not a first order, so 3 × 98 = 294.00, and the unit-price line is hidden.
        assertEquals("294.00元", amountOf(repeat, 2));
        assertEquals(View.GONE, repeat.findViewById(R.id.tv_unit_price).getVisibility());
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
            // A refused count of "0" or empty is reset to 1.
            assertEquals("1", count.getText().toString());
        }
        // minus stops at 1 and never goes below a typed 0
        count.setText("0");
        click(submit.findViewById(R.id.minus01));
        assertEquals("0", count.getText().toString());
        click(submit.findViewById(R.id.bt_commit_order));
        assertEquals("数量不得为0或为空", ShadowToast.getTextOfLatestToast());
        // One unit at 0.001 gives a total the form refuses as a zero-yuan order.
        SubmitOrderActivity free = submit("1", "0.001");
        click(free.findViewById(R.id.bt_commit_order));
        assertEquals("0元订单不可提交", ShadowToast.getTextOfLatestToast());
        // No refused submit may start another screen.
        assertNull(shadowOf(submit).getNextStartedActivity());
        assertNull(shadowOf(free).getNextStartedActivity());
    }
}
