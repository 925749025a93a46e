/*
 * Robolectric tests of the home screen of MainActivity, run against the test server in ServerRule,
 * with MainActivity started through the MainStart rule for a given city name. Each test waits with
 * ServerRule.await for the home RecyclerView to fill. It then drives the screen through clicks,
 * paging, refreshes, server outages, fragment removal or a LocationEvent, and checks the adapter
 * count, row texts, toasts and started intents. Row counts are written as 3 plus the number of
 * deal rows: rows 0, 1 and 2 hold the banner, the category buttons and the recommended shops, and
 * row 3 is the first deal.
 */
package com.fennotix.lxt.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.activity.WebViewActivity;
import com.fennotix.lxt.event.LocationEvent;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennotix.lxt.MainStart.list;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * JUnit applies both field rules around each test; rule.server is the server that tests stop
     * and start again.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    /**
     * Depth-first search of the view tree. It returns the view itself if that is a GridView,
     * otherwise the first GridView found among the children in index order, or null when the
     * subtree holds none.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheCitysBannerCategoriesRecommendedShopsAndPopularDealsPageByPage() throws Exception {
        MainActivity main = app.start("临沂市");
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) main.findViewById(R.id.home_recycler);
        RecyclerView list = pull.getRecyclerView();
        // More than three rows means at least one deal row has come in from the server's reply.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 3);
        // 12 of the 13 deals are sold in the city's shops, the most sold first, 10 a page
        assertEquals(3 + 10, list.getAdapter().getItemCount());
        // Index 3 is past the three header rows.
        View first = row(list, 3);
        assertEquals("2D电影票1张", text(first, R.id.tv_act_title));
        assertEquals("星光国际影城", text(first, R.id.tv_act_name));
        assertEquals("￥35", text(first, R.id.price));
        assertEquals("已售1203份", text(first, R.id.tv_act_num));
        first.performClick();
        // next gives back the intent started for ShopDetailActivity; its storeId is the shop that
        // sells the clicked deal.
        Intent detail = next(main, ShopDetailActivity.class);
        assertEquals("5", detail.getStringExtra("storeId"));

        // a page that fails to load is asked for again once the server is back
        rule.server.stop();
        // With the server down this page request fails, and the check is that the
        // server_connect_fail toast shows.
        pull.loadMore();
        ServerRule.await(() -> main.getString(R.string.server_connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The restarted server's address is saved under URL, and only then is the app's service
        // set up again.
        SaveValueToShared.saveDataToSharedpreference(main, "URL", rule.server.start());
        App.initService();
        // The failed page is asked for again: 10 rows and then 2 more give the city's 12 deals, so
        // reaching 3 + 12 shows the second page was not skipped.
        pull.loadMore();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3 + 12);
        pull.loadMore();
        // Nothing is left to load, so once isLoadMore is false the count must still be 15.
        ServerRule.await(() -> !pull.isLoadMore());
        assertEquals(3 + 12, list.getAdapter().getItemCount());

        // the banner page with a link opens it; the one without does nothing
        ViewGroup banner = (ViewGroup) row(list, 0).findViewById(R.id.banner);
        // The banner's first child holds the ViewPager as its own first child, and the pages are
        // the pager's child views.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pages.getChildAt(0).performClick();
        // Page 0 has no link, so no activity may be started.
        assertNull(shadowOf(main).getNextStartedActivity());
        pages.getChildAt(1).performClick();
        Intent web = next(main, WebViewActivity.class);
        assertEquals("http://www.app.example/static/dial/index.html", web.getStringExtra("URL"));

        // recommended shops of the city, three a page
        View recommended = ((ViewPager) row(list, 2).findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals("蜀香源火锅(兰山店)", text(recommended, R.id.item_text01));
        // item_img03 is the third shop on the first page; its click must start a detail screen for
        // shop 5.
        recommended.findViewById(R.id.item_img03).performClick();
        assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("storeId"));

        // the lucky draw wants a login; a food button opens the map of its category
        View types = row(list, 1);
        // The GridView sits inside the first page of activity_viewPager. getView(1, null, …)
        // builds a new view for position 1 instead of one on screen, and its click must still
        // work.
        GridView activities = firstGrid(((ViewPager) types.findViewById(R.id.activity_viewPager)).getChildAt(0));
        activities.getAdapter().getView(1, null, activities).performClick();
        next(main, LoginActivity.class);
        types.findViewById(R.id.iv_00).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MapFragment);
        // This holds only because MapFragment.newInstance hands back the fragment now shown, since
        // a new fragment would not be visible.
        assertTrue(MapFragment.newInstance().isVisible());
    }

    @Test
    public void theRecommendedShopsTurnEveryFourSecondsWhileHomeHasItsView() {
        MainActivity main = app.start("临沂市");
        RecyclerView home = list(main.findViewById(R.id.home_recycler), R.id.home_recycler);
        ServerRule.await(() -> home.getAdapter().getItemCount() > 3);
        // four recommended shops of the city: two pages
        ViewPager recommended = (ViewPager) row(home, 2).findViewById(R.id.viewPager);
        // Pending main-looper tasks run first, so the pager's starting page is settled before the
        // clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        int page = recommended.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // With two pages, 1 - page is the other page: from 0 the pager must show 1, and from 1 it
        // must go back to 0.
        assertEquals(1 - page, recommended.getCurrentItem());

        // home goes: the turn already due is the last
        main.getSupportFragmentManager().beginTransaction().remove(HomeFragment.newInstance()).commitNow();
        // One period is allowed to run first because a turn scheduled before the removal may still
        // fire; after that the page must not change for another four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        page = recommended.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(page, recommended.getCurrentItem());
    }

    @Test
    public void acceptingTheLocatedCityReloadsHomeAndDiscoverForIt() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With first location off and 临沂市 stored as the city, the located 济南市 differs, so the app
        // asks in a dialog whether to switch.
        SaveValueToShared.saveDataToSharedpreference(context, "isFirstLoc", false);
        SaveValueToShared.saveDataToSharedpreference(context, "area_id", "1538");
        SaveValueToShared.saveDataToSharedpreference(context, "area_name", "临沂市");
        MainActivity main = app.start("济南市");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您当前所在的位置为济南市，是否使用当前位置？", shadowOf(dialog).getMessage().toString());
        // tab02 opens the discover tab; DiscoverFragment.newInstance must return that same
        // fragment for its view to show up here.
        main.findViewById(R.id.tab02_layout).performClick();
        DiscoverFragment discover = DiscoverFragment.newInstance();
        ServerRule.await(() -> discover.getView() != null);
        RecyclerView shops = list(discover.getView(), R.id.near_recycler);
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 10);
        // the old city's deals are in before the city changes: a late reply would be added to the new list
        RecyclerView deals = list(main.findViewById(R.id.home_recycler), R.id.home_recycler);
        ServerRule.await(() -> deals.getAdapter().getItemCount() > 3);

        // Accepting stores area_id 1501 and reloads both lists. 济南市 has one deal and one nearby
        // shop, so the home list goes to 3 + 1 rows and the discover list to 1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> "1501".equals(SaveValueToShared.getStringValueFromSharedPreference(context, "area_id", "")));
        ServerRule.await(() -> deals.getAdapter().getItemCount() == 3 + 1 && shops.getAdapter().getItemCount() == 1);
        assertEquals("双人烤肉套餐", text(row(deals, 3), R.id.tv_act_title));
        assertEquals("济南市", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("泉城烤肉坊", text(row(shops, 0), R.id.tv_name));
    }

    @Test
    public void anUnreachableServerOnRefreshStopsTheSpinnerWithANotice() {
        MainActivity main = app.start("临沂市");
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) main.findViewById(R.id.home_recycler);
        ServerRule.await(() -> pull.getRecyclerView().getAdapter().getItemCount() > 3);
        rule.server.stop();
        // setRefreshing(true) and then refresh() starts a refresh the way the pull gesture does;
        // the failure must then clear isRefreshing.
        pull.setRefreshing(true);
        pull.refresh();
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.server_connect_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(!pull.isRefreshing());
    }

    @Test
    public void scrollingWhileTheDealsReloadBindsNoRowOfTheClearedList() {
        MainActivity main = app.start("临沂市");
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) main.findViewById(R.id.home_recycler);
        RecyclerView list = pull.getRecyclerView();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3 + 10);
        // Binding row 3 first leaves a bound deal row that a scroll during the reload could bind
        // again.
        row(list, 3);
        pull.refresh();
        // The scroll comes right after refresh, while the list is cleared and the reply has not
        // come in.
        list.scrollBy(0, 800);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3 + 10);
        row(list, 3);
        // the city screen's event reloads the deals of the stored city
        EventBus.getDefault().post(new LocationEvent());
        list.scrollBy(0, 800);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3 + 10);
        // After both reloads the best seller is again the first deal.
        assertEquals("2D电影票1张", text(row(list, 3), R.id.tv_act_title));
    }

    @Test
    public void theHomeViewMadeAgainLoadsItsDealsAndHearsTheCityOnceMore() {
        MainActivity main = app.start("临沂市");
        HomeFragment home = HomeFragment.newInstance();
        ServerRule.await(() -> list(home.getView(), R.id.home_recycler).getAdapter().getItemCount() == 3 + 10);
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching and attaching destroys and rebuilds the fragment's view, and the new view must
        // load its deals again.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) home.getView().findViewById(R.id.home_recycler);
        ServerRule.await(() -> pull.getRecyclerView().getAdapter().getItemCount() == 3 + 10);
        // A LocationEvent sent to the rebuilt view must start a refresh, so the fragment still
        // gets events after its view came back.
        EventBus.getDefault().post(new LocationEvent());
        assertTrue(pull.isRefreshing());
    }

    @Test
    public void aReplyArrivingAfterTheHomeViewWentIsNoCrash() {
        MainActivity main = app.start("临沂市");
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) main.findViewById(R.id.home_recycler);
        ServerRule.await(() -> pull.getRecyclerView().getAdapter().getItemCount() > 3);
        rule.server.stop();
        pull.refresh();
        // the view goes while the reload is out, as when the app is left
        main.getSupportFragmentManager().beginTransaction().remove(HomeFragment.newInstance()).commitNow();
        // The reload fails only after the view is gone; the test passes if the failure toast shows
        // without a crash.
        ServerRule.await(() -> main.getString(R.string.server_connect_fail).equals(ShadowToast.getTextOfLatestToast()));
    }
}
