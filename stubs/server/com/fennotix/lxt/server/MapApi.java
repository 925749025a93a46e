package com.fennotix.lxt.server;

/** The map of nearby shops. */
class MapApi {

    static void register(StandInServer s) {
    }
}
