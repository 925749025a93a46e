/*
 * A single Robolectric test opens the map screen for one shop. The user's own position is stored
 * in shared preferences under "la" and "lo", and the shop's coordinates and details travel in the
 * intent extras. The test checks that the map centres on the shop and carries exactly one marker
 * there. It then checks the info window's address and average price, that the go button starts a
 * route from the stored position to the shop, and that tapping the window opens that shop's
 * detail.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.SaveValueToShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void showsTheOneShopWithItsInfoAndNavigatesThere() {
        // The stored position becomes the route's start point, so the navigation assertion below
        // expects latitude 35.05 rather than the shop's 35.0571.
        SaveValueToShared.saveDataToSharedpreference(RuntimeEnvironment.getApplication(), "la", "35.05");
        SaveValueToShared.saveDataToSharedpreference(RuntimeEnvironment.getApplication(), "lo", "118.35");
        // as ShopDetailActivity sends it for a "longitude,latitude" coordinate
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lo", "118.3502").putExtra("la", "35.0571")
                .putExtra("storeName", "蜀香源火锅(兰山店)").putExtra("address", "兰山区通达路16号")
                .putExtra("price", "68").putExtra("storeId", "1");
        // setup() runs the whole start-up sequence, so the map, its marker and the info window
        // already exist when the assertions begin.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        assertEquals("蜀香源火锅(兰山店)", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        LatLng shop = map.getMapStatus().target;
        // The coordinates arrive as strings and are parsed into doubles, so they are compared with
        // a 1e-9 tolerance.
        assertEquals(35.0571, shop.latitude, 1e-9);
        assertEquals(118.3502, shop.longitude, 1e-9);
        // Bounds built from a single point cover only that point, so a count of 1 means one marker
        // sits exactly on the shop.
        assertEquals(1, map.getMarkersInBounds(new LatLngBounds.Builder().include(shop).build()).size());
        InfoWindow window = map.getInfoWindow();
        assertEquals(shop, window.getPosition());
        assertEquals("兰山区通达路16号", ((TextView) window.getView().findViewById(R.id.shop_address)).getText().toString());
        // The price extra "68" appears with the per-person label in front of it.
        assertEquals("人均: ￥68", ((TextView) window.getView().findViewById(R.id.price)).getText().toString());

        window.getView().findViewById(R.id.iv_go).performClick();
        // The route runs from the stored user latitude 35.05 to the shop latitude 35.0571 taken
        // from the intent.
        assertEquals(35.05, BaiduMapNavigation.getLastRoute().getStartPoint().latitude, 1e-9);
        assertEquals(35.0571, BaiduMapNavigation.getLastRoute().getEndPoint().latitude, 1e-9);

        window.getView().findViewById(R.id.ll_content).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("storeId"));
    }
}
