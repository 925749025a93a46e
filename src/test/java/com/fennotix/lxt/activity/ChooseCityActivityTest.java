/*
 * Moves through ChooseCityActivity from a MainActivity started at a located city, with
 * ServerRule's server and MainStart's start and teardown, and checks the area and county
 * preferences each choice writes. Counties, the pinyin search, the located-city row and the
 * hot-city tiles each select a place, and the Discover tab's shop list shows how a choice narrows
 * what is loaded. Two tests change the location property mid-test to check what the located row
 * stores when the reply names an unknown city or arrives after the screen is gone.
 */
package com.fennotix.lxt.activity;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.fragment.DiscoverFragment;
import com.fennotix.lxt.util.SaveValueToShared;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    /**
     * Clicks the home location bar and opens the chooser from the intent it started, registered
     * with MainStart for teardown.
     */
    private ChooseCityActivity openFromHome(MainActivity main) {
        main.findViewById(R.id.ll_location).performClick();
        return app.open(ChooseCityActivity.class, next(main, ChooseCityActivity.class));
    }

    @Test
    public void aCountyNarrowsDiscoverAndACityFoundByPinyinReplacesIt() {
        MainActivity main = app.start("临沂市");
        ChooseCityActivity choose = openFromHome(main);
        RecyclerView counties = (RecyclerView) choose.findViewById(R.id.rv_current_city);
        // The located city lists twelve counties; the first row is 兰山区 with county id 1539.
        assertEquals(12, counties.getAdapter().getItemCount());
        row(counties, 0).findViewById(R.id.city).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("1539", pref("county_id"));
        assertEquals("兰山区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());

        main.findViewById(R.id.tab02_layout).performClick();
        // Tab fragments are process-wide singletons, so newInstance yields the fragment the tab
        // now shows, whose view is then awaited.
        DiscoverFragment discover = DiscoverFragment.newInstance();
        ServerRule.await(() -> discover.getView() != null);
        RecyclerView shops = MainStart.list(discover.getView(), R.id.near_recycler);
        // the shops of 兰山区 only
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 6);

        main.findViewById(R.id.tab01_layout).performClick();
        choose = openFromHome(main);
        ((EditText) choose.findViewById(R.id.sh)).setText("jin");
        ListView results = (ListView) choose.findViewById(R.id.search_result);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals("1501", pref("area_id"));
        // Choosing a city clears the county, so the Discover list widens to that city's single
        // shop.
        assertEquals("", pref("county_id"));
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("泉城烤肉坊", text(row(shops, 0), R.id.tv_name));
    }

    @Test
    public void aLocatedCityOutsideTheAreaTableLeavesTheDefaultCityAsCurrent() {
        MainActivity main = app.start("临沂市");
        Context context = RuntimeEnvironment.getApplication();
        // With the current area cleared, the following lines check what the chooser stores when
        // the located city is not in the area table.
        SaveValueToShared.saveDataToSharedpreference(context, "current_area_name", "");
        SaveValueToShared.saveDataToSharedpreference(context, "current_area_id", "");
        System.setProperty("lxt.location.city", "上海市");
        ChooseCityActivity choose = openFromHome(main);
        ListView cities = (ListView) choose.findViewById(R.id.list_view);
        TextView located = (TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.lng_city);
        // while it locates, the label names no city to choose
        assertEquals("定位中", located.getText().toString());
        assertFalse(located.isClickable());
        ServerRule.await(() -> "上海市".equals(located.getText().toString()));
        // The unknown located city is shown but not stored; the current area falls back to 临沂市, id
        // 1538.
        assertEquals("临沂市", pref("current_area_name"));
        assertEquals("1538", pref("current_area_id"));
    }

    @Test
    public void leavingBeforeTheFixArrivesStoresNoLocatedCity() {
        MainActivity main = app.start("临沂市");
        main.findViewById(R.id.ll_location).performClick();
        // Built directly rather than through app.open, since this test destroys the screen itself
        // before the location reply is handled.
        ActivityController<ChooseCityActivity> choose = Robolectric.buildActivity(ChooseCityActivity.class, next(main, ChooseCityActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("lxt.location.city", "滨州市");
        ListView cities = (ListView) choose.get().findViewById(R.id.list_view);
        // Binding row 0 builds the located-city row with the new property in place.
        cities.getAdapter().getView(0, null, cities);
        choose.pause().stop().destroy();
        // The looper runs only after destroy, so anything the location reply posts reaches a
        // finished screen and must store nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("临沂市", pref("current_area_name"));
    }

    @Test
    public void aHotTileChoosesTheCityItShows() {
        ChooseCityActivity choose = openFromHome(app.start("临沂市"));
        // 徐州市, 沧州市 and 平顶山市 are not in the area table: the tiles are 临沂市, 滨州市
        RecyclerView hot = (RecyclerView) choose.findViewById(R.id.rv_hot_city);
        // Row 1 is the second tile once the cities missing from the area table are left out.
        assertEquals("滨州市", text(row(hot, 1), R.id.city));
        row(hot, 1).findViewById(R.id.city).performClick();
        assertEquals("滨州市", pref("area_name"));
        assertEquals("1554", pref("area_id"));
    }
}
