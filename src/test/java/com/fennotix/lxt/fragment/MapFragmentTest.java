/*
 * Robolectric tests of the map tab of MainActivity, run against the test server. Each test opens
 * the map for a category id through MainActivity.startMap and waits for an info window or a toast.
 * It then checks the markers, the info window texts, the map centre and zoom, and the intents or
 * routes given by the window's buttons. Before each test, MapFragment's static fragment field is
 * set to null by reflection and an area and user coordinates are saved; MainActivity is then built
 * and set up, and after the test it is paused, stopped and destroyed. Some tests add shops to the
 * server state under its lock before opening the map.
 */
package com.fennotix.lxt.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.SaveValueToShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        // a fresh process: the map tab is one fragment for the whole process
        Field single = MapFragment.class.getDeclaredField("fragment");
        single.setAccessible(true);
        // The field is static, so no instance is passed to set.
        single.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        SaveValueToShared.saveDataToSharedpreference(app, "area_id", "1538");
        // The saved user position, 35.05 by 118.35, is what the tests expect as the route start
        // and as the centre when no shop is left.
        SaveValueToShared.saveDataToSharedpreference(app, "la", "35.05");
        SaveValueToShared.saveDataToSharedpreference(app, "lo", "118.35");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    private BaiduMap map() {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    private List<Marker> markers() {
        // The bounds span the whole globe, so every marker on the map is returned.
        return map().getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build());
    }

    /** Opens the map for the type and waits for the reply to be drawn (an info window or a toast). */
    private void startMap(String typeId) {
        // The toast is reset and the map cleared first so the await sees only this reply. The map
        // is cleared only once its view exists, since before the first opening findViewById gives
        // null.
        ShadowToast.reset();
        if (main.findViewById(R.id.bmapView) != null) {
            map().clear();
        }
        main.startMap(typeId);
        ServerRule.await(() -> map().getInfoWindow() != null || ShadowToast.getTextOfLatestToast() != null);
    }

    private String infoText(int id) {
        return ((TextView) map().getInfoWindow().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void categoryMapShowsItsShopsSelectsTheNearestAndNavigates() {
        startMap("10");
        // the 美食 shops of 临沂 and its districts, not the one in 济南
        assertEquals(3, markers().size());
        assertEquals("美食", ((Button) main.findViewById(R.id.type_main)).getText().toString());
        assertEquals("蜀香源火锅(兰山店)", infoText(R.id.shop_title));
        assertEquals("4分", infoText(R.id.star_tv));
        assertEquals("已售326份", infoText(R.id.sale_num));
        assertEquals("人均: ￥68", infoText(R.id.price));
        // The map must be centred on the selected shop.
        assertEquals(35.0571, map().getMapStatus().target.latitude, 1e-9);

        Marker buffet = markers().get(1);
        map().performMarkerClick(buffet);
        InfoWindow window = map().getInfoWindow();
        assertEquals("金海岸自助餐厅", infoText(R.id.shop_title));
        assertEquals(buffet.getPosition(), window.getPosition());

        window.getView().findViewById(R.id.rl_content).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("storeId"));
        // getFlags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, detail.getFlags());

        // no Baidu Map app here: the route goes to the navigation SDK
        window.getView().findViewById(R.id.iv_go).performClick();
        // getLastRoute gives the last route asked for; its start must be the saved user position
        // and its end the chosen marker.
        NaviParaOption route = BaiduMapNavigation.getLastRoute();
        assertEquals(35.05, route.getStartPoint().latitude, 1e-9);
        assertEquals(118.35, route.getStartPoint().longitude, 1e-9);
        assertEquals(buffet.getPosition(), route.getEndPoint());
    }

    @Test
    public void pickingASubCategoryOfTheCurrentCategoryQueriesAgain() {
        startMap("31");
        // Opening 31 first and then 10 checks that the subcategory list follows the current
        // category.
        startMap("10");
        Button typeMain = (Button) main.findViewById(R.id.type_main);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.type_list);
        typeMain.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list is measured and laid out by hand at 480 by 2000 so that its rows exist as child
        // views to count and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // the rows are 美食's, not those of the category the map was first opened with
        assertEquals(9, list.getChildCount());
        TextView buffet = (TextView) list.getChildAt(2);
        assertEquals("自助餐", buffet.getText().toString());

        // Cleared so that the await below waits for the new query's info window.
        map().clear();
        buffet.performClick();
        ServerRule.await(() -> map().getInfoWindow() != null);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(1, markers().size());
        assertEquals("金海岸自助餐厅", infoText(R.id.shop_title));
    }

    @Test
    public void aCategoryPickedBeforeTheLastReplyShowsOnlyItsShops() {
        // 31 is opened without waiting, so its reply may come in after 10's.
        main.startMap("31");
        startMap("10");
        // the 电影 reply, whenever it comes, adds none of its shops to the 美食 map
        long until = System.currentTimeMillis() + 1000;
        // This waits up to one second for a late reply to change the marker count; if one does,
        // the wait ends early and the next assert fails.
        ServerRule.await(() -> markers().size() != 3 || System.currentTimeMillis() > until);
        assertEquals(3, markers().size());
        map().performMarkerClick(markers().get(2));
        assertEquals("老沂州煎饼铺", infoText(R.id.shop_title));
    }

    @Test
    public void aShopWithoutACoordinateIsLeftOff() {
        synchronized (rule.server.state) {
            // An empty coordinate must give no marker and the not-found toast.
            rule.server.state.shops.add(shop("94", ""));
        }
        startMap("45");
        assertTrue(markers().isEmpty());
        assertEquals("没有找到符合的店铺", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopsAtZeroOrOutsideChinaAreLeftOff() {
        synchronized (rule.server.state) {
            // Coordinates are written longitude first, as the later 118.36,35.06 giving latitude
            // 35.06 shows. 0.0,0.0 is the zero point, and the other two fall outside the range the
            // test name calls China.
            rule.server.state.shops.add(shop("90", "0.0,0.0"));
            rule.server.state.shops.add(shop("91", "2.3522,48.8566"));
            rule.server.state.shops.add(shop("92", "118.36,53.9"));
        }
        startMap("45");
        // nothing left: the map goes to the user at street zoom and says so
        assertTrue(markers().isEmpty());
        assertNull(map().getInfoWindow());
        assertEquals("没有找到符合的店铺", ShadowToast.getTextOfLatestToast());
        // With no markers the map goes to the saved latitude 35.05 at zoom 18.
        assertEquals(35.05, map().getMapStatus().target.latitude, 1e-9);
        assertEquals(18.0f, map().getMapStatus().zoom, 0);

        synchronized (rule.server.state) {
            rule.server.state.shops.add(shop("93", "118.36,35.06"));
        }
        // The same category now has one shop that can be shown, and it must be the only marker.
        startMap("45");
        assertEquals(1, markers().size());
        assertEquals(35.06, markers().get(0).getPosition().latitude, 1e-9);
    }

    /**
     * Every shop built here has type 45 and area 1539, so only its id and coordinate vary; the
     * name is 店 followed by the id.
     */
    private static State.Shop shop(String storeId, String coordinate) {
        State.Shop shop = new State.Shop();
        shop.storeId = storeId;
        shop.storeName = "店" + storeId;
        shop.areaId = 1539;
        shop.typeId = 45;
        shop.coordinate = coordinate;
        shop.star = "3";
        shop.price = "20";
        shop.imageURL = "";
        return shop;
    }
}
