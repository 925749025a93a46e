package com.fennotix.lxt.server;

/** Home, discover, search, map, shop and deal detail, comments, favourites. */
class ShopApi {

    static void register(StandInServer s) {
    }
}
