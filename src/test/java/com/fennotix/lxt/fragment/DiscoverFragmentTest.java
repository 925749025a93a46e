/*
 * Robolectric tests of the Discover tab's shop list, using the fake server's shops for 临沂市. They
 * cover filtering by county, category and sort order from three drop-down lists, paging and
 * refreshing, a keyword search, and recreation of the fragment's view. MainStart starts the app at
 * a city, and openDiscover waits until the first page of 10 shops is bound. pick applies a filter
 * by building a drop-down row from its adapter and clicking it, and names reads back the order of
 * the list. Every check on the list is awaited, because server replies arrive asynchronously.
 */
package com.fennotix.lxt.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.event.LocationEvent;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    /**
     * Builds a detached row view and clicks it, which only works if getView attaches the click
     * listener to the row itself.
     */
    private static void pick(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    /**
     * Joins each row's tv_name with a trailing ';', e.g. "A;B;", so prefixes and whole lists can
     * be compared as strings.
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(list, i), R.id.tv_name)).append(';');
        }
        return names.toString();
    }

    /** Starts the app at 临沂市 and opens the Discover tab once its first page of shops is in. */
    private DiscoverFragment openDiscover() {
        MainActivity main = app.start("临沂市");
        main.findViewById(R.id.tab02_layout).performClick();
        // The wait below relies on newInstance giving back the fragment the tab shows; a fresh,
        // unattached one would never get a view.
        DiscoverFragment discover = DiscoverFragment.newInstance();
        ServerRule.await(() -> discover.getView() != null);
        RecyclerView list = MainStart.list(discover.getView(), R.id.near_recycler);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        return discover;
    }

    @Test
    public void discoverFiltersTheCitysShopsByCountyCategoryAndSortOrder() {
        DiscoverFragment discover = openDiscover();
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) discover.getView().findViewById(R.id.near_recycler);
        RecyclerView list = pull.getRecyclerView();
        // smart order: recommended shops first, each group by trades
        View first = row(list, 0);
        assertEquals("星光国际影城", text(first, R.id.tv_name));
        assertEquals("2评价", text(first, R.id.tv_comment_num));
        assertEquals("人均 ￥40", text(first, R.id.tv_ave_price));
        assertEquals("1203 笔交易", text(first, R.id.tv_trade_num));
        // Distance is measured from the located point and shown with two decimals.
        assertEquals("1.39 km", text(first, R.id.tv_distance));
        // paging past the end keeps the rows
        pull.loadMore();
        // A load past the end only clears hasMore, leaving the 10 rows in place.
        ServerRule.await(() -> !pull.isHasMore());
        assertEquals(10, list.getAdapter().getItemCount());

        // Left-list item 1 picks a county; the list narrows to that county's 6 shops and the first
        // header takes its name.
        pick((ListView) discover.viewLeft.findViewById(R.id.listView), 1);
        // scrolled while the county's shops are on their way: no row of the cleared list is bound
        list.scrollBy(0, 800);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("兰山区", discover.mExpandView.getTitle(0));
        // Right-list items 1 and 2 are two sort orders, each giving a different head of the same
        // county's list.
        pick((ListView) discover.viewRight.findViewById(R.id.listView), 1);
        ServerRule.await(() -> names(list).startsWith("蜀香源火锅(兰山店);悦足堂足疗养生;丝艺美发沙龙;星光国际影城;"));
        pick((ListView) discover.viewRight.findViewById(R.id.listView), 2);
        ServerRule.await(() -> names(list).startsWith("星光国际影城;丝艺美发沙龙;蜀香源火锅(兰山店);"));
        // Choosing a parent and then its first child in the middle lists narrows to two shops and
        // names the second header.
        pick((ListView) discover.viewMiddle.findViewById(R.id.listView), 1);
        pick((ListView) discover.viewMiddle.findViewById(R.id.listView2), 0);
        ServerRule.await(() -> names(list).equals("蜀香源火锅(兰山店);金海岸自助餐厅;"));
        assertEquals("美食", discover.mExpandView.getTitle(1));

        row(list, 1).performClick();
        // Row 1 opens the shop's detail screen, passing storeId "2".
        Intent detail = shadowOf(discover.getActivity()).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("storeId"));
        assertTrue(detail.hasExtra("storeName"));
    }

    @Test
    public void aCategorySentWithoutItsSubCategoryListLeavesTheCategoryFilterWhole() {
        // A category with an id and a name only, added to the server before the app loads its
        // categories.
        State.Category bare = new State.Category();
        bare.id = 90;
        bare.name = "新分类";
        // Changed under the state's lock, since the state is shared with the running server.
        synchronized (rule.server.state) {
            rule.server.state.categories.add(bare);
        }
        DiscoverFragment discover = openDiscover();
        ListView parents = (ListView) discover.viewMiddle.findViewById(R.id.listView);
        // The added category is expected to be last in the parent list; picking it must still fill
        // the second column.
        pick(parents, parents.getAdapter().getCount() - 1);
        assertTrue(((ListView) discover.viewMiddle.findViewById(R.id.listView2)).getAdapter().getCount() > 0);
    }

    @Test
    public void aFilterChosenAfterAKeywordSearchPagesAndRefreshesItsOwnShops() throws Exception {
        // A 1539-area shop priced at 300, the dearest, which makes it the city's 11th shop.
        State.Shop hotel = new State.Shop();
        hotel.storeId = "90";
        hotel.storeName = "临沂大酒店";
        hotel.areaId = 1539;
        hotel.typeId = 60;
        hotel.coordinate = "118.36,35.06";
        hotel.star = "3";
        hotel.price = "300";
        hotel.imageURL = "";
        hotel.address = "兰山区沂蒙路1号";
        synchronized (rule.server.state) {
            rule.server.state.shops.add(hotel);
        }
        DiscoverFragment discover = openDiscover();
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) discover.getView().findViewById(R.id.near_recycler);
        RecyclerView list = pull.getRecyclerView();
        // The speech button reads its text from this property, turning the click into a keyword
        // search.
        System.setProperty("lxt.voice.text", "火锅");
        discover.getView().findViewById(R.id.iv_speech).performClick();
        // The search leaves one shop whose name contains the keyword.
        ServerRule.await(() -> names(list).equals("蜀香源火锅(兰山店);"));
        // lowest price first: the city's 11th shop, the dearest, is on page 2
        pick((ListView) discover.viewRight.findViewById(R.id.listView), 2);
        // The filter replaces the search results with the city's first 10 shops by price.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        // a page that fails to load is asked for again once the server is back
        rule.server.stop();
        // Set by hand as a scroll would set it; the failed load must clear it again.
        pull.setIsLoadMore(true);
        pull.loadMore();
        ServerRule.await(() -> !pull.isLoadMore());
        // The restarted server may listen on a new address, so its URL is saved and the service
        // rebuilt before the retry.
        SaveValueToShared.saveDataToSharedpreference(discover.getActivity(), "URL", rule.server.start());
        App.initService();
        pull.loadMore();
        // The retried page two brings the 11th shop.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("临沂大酒店", text(row(list, 10), R.id.tv_name));
        pull.refresh();
        // Refreshing goes back to a single page of 10, with the cheapest shop first.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("老沂州煎饼铺", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void theDiscoverViewMadeAgainLoadsItsShopsOnceMore() {
        DiscoverFragment discover = openDiscover();
        FragmentManager fm = discover.getFragmentManager();
        // Detaching destroys the fragment's view; attaching again must build it anew and load the
        // shops again.
        fm.beginTransaction().detach(discover).commitNow();
        // a city event while the view is gone is not heard by its unbound views
        EventBus.getDefault().post(new LocationEvent());
        fm.beginTransaction().attach(discover).commitNow();
        RecyclerView list = MainStart.list(discover.getView(), R.id.near_recycler);
        // The rebuilt view gets its own first page of 10, in the same order as before.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("星光国际影城", text(row(list, 0), R.id.tv_name));
    }
}
