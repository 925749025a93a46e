package com.fennotix.lxt.server;

/** Payments, orders, refunds, order comments, my comments, collections, messages. */
class OrderApi {

    static void register(StandInServer s) {
    }
}
