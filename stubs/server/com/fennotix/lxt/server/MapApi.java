// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import static com.fennotix.lxt.server.StandInServer.list;
import static com.fennotix.lxt.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The map of nearby shops: getMapList. */
class MapApi {

    static void register(StandInServer s) {
        State state = s.state;

        // MapModel list: every shop of the area (a city holds its counties) and category, unpaged,
        // nearest to the user's "lat,lng" first. Shops at 0,0 or far away are sent too; the app
        // leaves them off the map.
        s.register("getMapList", p -> {
            p.need("areaId");
            int areaId = p.num("areaId", 0);
            int type = p.num("type", 0);
            final double[] user = ShopApi.latLng(p.get("coordinate"));
            List<State.Shop> shops = new ArrayList<State.Shop>();
            for (State.Shop shop : state.shops) {
                if (state.within(shop.areaId, areaId) && State.ofType(shop.typeId, type)) {
                    shops.add(shop);
                }
            }
            if (user != null) {
                Collections.sort(shops, new Comparator<State.Shop>() {
                    @Override
                    public int compare(State.Shop a, State.Shop b) {
                        return Double.compare(ShopApi.distance(user, a), ShopApi.distance(user, b));
                    }
                });
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (State.Shop shop : shops) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("storeId", shop.storeId);
                item.put("storeName", shop.storeName);
                item.put("imageURL", shop.imageURL.split("\\|")[0]);
                item.put("num", String.valueOf(shop.num));
                item.put("coordinate", shop.coordinate);
                item.put("price", shop.price);
                item.put("star", shop.star);
                items.add(item);
            }
            return ok(list(items));
        });
    }
}
