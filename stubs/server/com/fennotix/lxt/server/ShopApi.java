// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import static com.fennotix.lxt.server.StandInServer.done;
import static com.fennotix.lxt.server.StandInServer.fail;
import static com.fennotix.lxt.server.StandInServer.list;
import static com.fennotix.lxt.server.StandInServer.ok;
import static com.fennotix.lxt.server.StandInServer.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home, discover, search, shop and deal detail, comments, favourites. */
class ShopApi {

    /** Comment levels as the app asks for them (getCommentByStore's star). */
    static final int BAD = 1;
    static final int MEDIUM = 2;
    static final int GOOD = 3;
    /** How many of the newest comments the shop detail shows. */
    static final int DETAIL_COMMENTS = 3;

    /** Each user's favourite shops and commodities, newest first: {@code s.state.part(Favourites.class)}. */
    public static class Favourites {
        public final Map<Integer, List<String>> shops = new HashMap<Integer, List<String>>();
        public final Map<Integer, List<String>> commodities = new HashMap<Integer, List<String>>();

        /** Adds the id to the user's list, or removes it if it is there; true when it was added. */
        static boolean toggle(Map<Integer, List<String>> lists, int userId, String id) {
            List<String> ids = of(lists, userId);
            if (ids.remove(id)) {
                return false;
            }
            ids.add(0, id);
            return true;
        }

        static List<String> of(Map<Integer, List<String>> lists, int userId) {
            List<String> ids = lists.get(userId);
            if (ids == null) {
                ids = new ArrayList<String>();
                lists.put(userId, ids);
            }
            return ids;
        }
    }

    static void register(StandInServer s) {
        State state = s.state;
        Favourites favourites = state.part(Favourites.class);

        s.register("getCarouselList", p -> ok(list(state.banners)));

        s.register("getRecommendStore", p -> {
            int area = p.num("area", -1);
            List<Object> stores = new ArrayList<Object>();
            for (State.Shop shop : state.shops) {
                if (shop.recommend && state.within(shop.areaId, area)) {
                    Map<String, Object> store = new LinkedHashMap<String, Object>();
                    store.put("storeId", shop.storeId);
                    store.put("imageURL", firstPicture(shop));
                    store.put("storeName", shop.storeName);
                    stores.add(store);
                }
            }
            return ok(list(stores));
        });

        // Popular deals: the deals of the area's shops, most sold first.
        s.register("getPopularList", p -> {
            int area = p.num("area", -1);
            int page = p.num("page", 1);
            List<State.Commodity> deals = new ArrayList<State.Commodity>();
            for (State.Commodity commodity : state.commodities) {
                State.Shop shop = state.shop(commodity.storeId);
                if (shop != null && state.within(shop.areaId, area)) {
                    deals.add(commodity);
                }
            }
            Collections.sort(deals, new Comparator<State.Commodity>() {
                @Override
                public int compare(State.Commodity a, State.Commodity b) {
                    return Integer.compare(b.num, a.num);
                }
            });
            List<Object> populars = new ArrayList<Object>();
            for (State.Commodity commodity : deals) {
                State.Shop shop = state.shop(commodity.storeId);
                Map<String, Object> popular = new LinkedHashMap<String, Object>();
                popular.put("storeId", shop.storeId);
                popular.put("storeName", shop.storeName);
                popular.put("imageURL", commodity.imageURL);
                popular.put("coordinate", shop.coordinate);
                popular.put("title", commodity.name);
                popular.put("price", commodity.nowPrice);
                popular.put("shopPrice", commodity.price);
                popular.put("num", String.valueOf(commodity.num));
                populars.add(popular);
            }
            return ok(page(populars, page));
        });

        // Shops of an area (a city holds its counties) and a category, in the order asked:
        // 0 smart (recommended, then most trades), 1 nearest to the client's "lat,lng",
        // 2 lowest average price, 3 most good comments.
        s.register("getTypeSearchList", p -> {
            int area = p.num("areaId", -1);
            int type = p.num("type", 0);
            int order = p.num("order", 0);
            int page = p.num("page", 1);
            final double[] from = latLng(p.get("coordinate"));
            if (order == 1 && from == null) {
                return fail("定位失败，无法按距离排序");
            }
            List<State.Shop> shops = new ArrayList<State.Shop>();
            for (State.Shop shop : state.shops) {
                if (state.within(shop.areaId, area) && State.ofType(shop.typeId, type)) {
                    shops.add(shop);
                }
            }
            Comparator<State.Shop> comparator;
            switch (order) {
                case 1:
                    comparator = new Comparator<State.Shop>() {
                        @Override
                        public int compare(State.Shop a, State.Shop b) {
                            return Double.compare(distance(from, a), distance(from, b));
                        }
                    };
                    break;
                case 2:
                    comparator = new Comparator<State.Shop>() {
                        @Override
                        public int compare(State.Shop a, State.Shop b) {
                            return Double.compare(Double.parseDouble(a.price), Double.parseDouble(b.price));
                        }
                    };
                    break;
                case 3:
                    comparator = new Comparator<State.Shop>() {
                        @Override
                        public int compare(State.Shop a, State.Shop b) {
                            return Integer.compare(count(state, b.storeId, GOOD), count(state, a.storeId, GOOD));
                        }
                    };
                    break;
                default:
                    comparator = new Comparator<State.Shop>() {
                        @Override
                        public int compare(State.Shop a, State.Shop b) {
                            if (a.recommend != b.recommend) {
                                return a.recommend ? -1 : 1;
                            }
                            return Integer.compare(b.num, a.num);
                        }
                    };
                    break;
            }
            Collections.sort(shops, comparator);
            return ok(page(discover(state, shops), page));
        });

        // Shops of the area whose name, address or deals contain the keyword; an empty keyword
        // matches every shop of the area.
        s.register("getSearchList", p -> {
            String keyWord = p.get("keyWord");
            String word = keyWord == null ? "" : keyWord.trim();
            int area = p.num("areaId", -1);
            int page = p.num("page", 1);
            List<State.Shop> shops = new ArrayList<State.Shop>();
            for (State.Shop shop : state.shops) {
                if (state.within(shop.areaId, area) && matches(state, shop, word)) {
                    shops.add(shop);
                }
            }
            return ok(page(discover(state, shops), page));
        });

        s.register("getStore", p -> {
            State.Shop shop = state.shop(p.need("store_id"));
            if (shop == null) {
                return fail("商家不存在");
            }
            State.User user = state.userBySession(p.session());
            Map<String, Object> store = new LinkedHashMap<String, Object>();
            store.put("storeId", shop.storeId);
            store.put("storeName", shop.storeName);
            store.put("coordinate", shop.coordinate);
            store.put("address", shop.address);
            store.put("price", shop.price);
            store.put("phone", shop.phone);
            store.put("isFirstOrder", firstOrder(state, user));
            store.put("time", shop.time);
            store.put("favorite", favourite(favourites.shops, user, shop.storeId));
            store.put("imageURL", shop.imageURL);
            List<Object> commodityList = new ArrayList<Object>();
            for (State.Commodity commodity : state.commoditiesOf(shop.storeId)) {
                commodityList.add(commodityEntry(commodity));
            }
            store.put("commodityList", commodityList);
            List<Object> dataList = new ArrayList<Object>();
            for (State.Comment comment : state.commentsOf(shop.storeId)) {
                if (dataList.size() == DETAIL_COMMENTS) {
                    break;
                }
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("nickName", comment.nickName);
                entry.put("content", comment.content);
                entry.put("star", String.valueOf(comment.star));
                entry.put("time", comment.time);
                entry.put("imgURL", comment.imgURL);
                dataList.add(entry);
            }
            store.put("dataList", dataList);
            return ok(store);
        });

        // One level of a shop's comments, newest first, with the counts of all three levels.
        s.register("getCommentByStore", p -> {
            String storeId = p.need("storeId");
            if (state.shop(storeId) == null) {
                return fail("商家不存在");
            }
            int level = p.num("star", GOOD);
            int page = p.num("page", 1);
            List<Object> comments = new ArrayList<Object>();
            for (State.Comment comment : state.commentsOf(storeId)) {
                if (comment.level == level) {
                    Map<String, Object> entry = new LinkedHashMap<String, Object>();
                    entry.put("nickName", comment.nickName);
                    entry.put("content", comment.content);
                    entry.put("star", String.valueOf(comment.star));
                    entry.put("time", comment.time);
                    entry.put("imageURL", comment.imgURL);
                    comments.add(entry);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("one", String.valueOf(count(state, storeId, BAD)));
            data.put("two", String.valueOf(count(state, storeId, MEDIUM)));
            data.put("three", String.valueOf(count(state, storeId, GOOD)));
            data.putAll(page(comments, page));
            return ok(data);
        });

        s.register("getCommodityDetailInfo", p -> {
            State.Commodity commodity = state.commodity(p.need("commodityId"));
            if (commodity == null) {
                return fail("商品不存在");
            }
            State.Shop shop = state.shop(commodity.storeId);
            State.User user = state.userBySession(p.session());
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            detail.put("favorite", favourite(favourites.commodities, user, commodity.commodityId));
            detail.put("hasImage", commodity.hasImage);
            detail.put("descImage", commodity.descImage);
            detail.put("storePhone", shop.phone);
            detail.put("imageURL", commodity.imageURL);
            detail.put("nowPrice", commodity.nowPrice);
            detail.put("storeName", shop.storeName);
            detail.put("storeAddress", shop.address);
            detail.put("name", commodity.name);
            detail.put("storeId", shop.storeId);
            detail.put("price", commodity.price);
            detail.put("firstOrderPrice", commodity.firstOrderPrice);
            detail.put("isFirstOrder", firstOrder(state, user));
            detail.put("num", String.valueOf(commodity.num));
            detail.put("content", commodity.content);
            detail.put("date", commodity.date);
            detail.put("time", commodity.time);
            detail.put("taocanList", commodity.taocanList == null ? new ArrayList<Object>() : commodity.taocanList);
            detail.put("remarkList", commodity.remarkList == null ? new ArrayList<Object>() : commodity.remarkList);
            detail.put("ruleList", commodity.ruleList == null ? new ArrayList<Object>() : commodity.ruleList);
            return ok(detail);
        });

        s.register("setCollectShop", p -> {
            State.User user = s.user(p);
            State.Shop shop = state.shop(p.need("store_id"));
            if (shop == null) {
                return fail("商家不存在");
            }
            return done(Favourites.toggle(favourites.shops, user.userId, shop.storeId) ? "收藏成功" : "已取消收藏");
        });

        s.register("setCollectCommodity", p -> {
            State.User user = s.user(p);
            State.Commodity commodity = state.commodity(p.need("commodityId"));
            if (commodity == null) {
                return fail("商品不存在");
            }
            return done(Favourites.toggle(favourites.commodities, user.userId, commodity.commodityId) ? "收藏成功" : "已取消收藏");
        });

        s.register("getMyShopCollect", p -> {
            State.User user = s.user(p);
            List<State.Shop> shops = new ArrayList<State.Shop>();
            for (String storeId : Favourites.of(favourites.shops, user.userId)) {
                shops.add(state.shop(storeId));
            }
            return ok(page(discover(state, shops), p.num("page", 1)));
        });

        s.register("getMyCommodityCollect", p -> {
            State.User user = s.user(p);
            List<Object> entries = new ArrayList<Object>();
            for (String commodityId : Favourites.of(favourites.commodities, user.userId)) {
                entries.add(commodityEntry(state.commodity(commodityId)));
            }
            return ok(page(entries, p.num("page", 1)));
        });
    }

    /** The rows of the shop lists (DiscoverModel). */
    static List<Object> discover(State state, List<State.Shop> shops) {
        List<Object> rows = new ArrayList<Object>();
        for (State.Shop shop : shops) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("storeId", shop.storeId);
            row.put("storeName", shop.storeName);
            row.put("imageURL", firstPicture(shop));
            row.put("coordinate", shop.coordinate);
            row.put("price", shop.price);
            row.put("mark", String.valueOf(state.commentsOf(shop.storeId).size()));
            row.put("num", String.valueOf(shop.num));
            row.put("star", shop.star);
            rows.add(row);
        }
        return rows;
    }

    /** A deal as the shop detail and the favourites list show it (StoreModel.CommodityListEntity). */
    static Map<String, Object> commodityEntry(State.Commodity commodity) {
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("commodityId", commodity.commodityId);
        entry.put("name", commodity.name);
        entry.put("imageURL", commodity.imageURL);
        entry.put("price", commodity.price);
        entry.put("nowPrice", commodity.nowPrice);
        entry.put("firstOrderPrice", commodity.firstOrderPrice);
        entry.put("num", String.valueOf(commodity.num));
        return entry;
    }

    static String firstPicture(State.Shop shop) {
        return shop.imageURL.split("\\|")[0];
    }

    /** "0" when the id is among the user's favourites, else "1" (also for no user). */
    static String favourite(Map<Integer, List<String>> lists, State.User user, String id) {
        return user != null && Favourites.of(lists, user.userId).contains(id) ? "0" : "1";
    }

    /** "0" for a logged-in user who has bought no deal yet, else "1". */
    static String firstOrder(State state, State.User user) {
        return user != null && state.part(OrderApi.Orders.class).firstOrder(user.userId) ? "0" : "1";
    }

    static int count(State state, String storeId, int level) {
        int n = 0;
        for (State.Comment comment : state.commentsOf(storeId)) {
            if (comment.level == level) {
                n++;
            }
        }
        return n;
    }

    static boolean matches(State state, State.Shop shop, String word) {
        if (shop.storeName.contains(word) || shop.address.contains(word)) {
            return true;
        }
        for (State.Commodity commodity : state.commoditiesOf(shop.storeId)) {
            if (commodity.name.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The client's "lat,lng", or null when it does not parse. */
    static double[] latLng(String coordinate) {
        if (coordinate == null) {
            return null;
        }
        String[] parts = coordinate.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres from the client's {lat, lng} to the shop, whose coordinate is "lng,lat". */
    static double distance(double[] from, State.Shop shop) {
        String[] lngLat = shop.coordinate.split(",");
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(Double.parseDouble(lngLat[1]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(lngLat[0]) - from[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }
}
