package com.fennotix.lxt.server;

/** Bank card, withdrawals, funds and rebate ledger, contacts. */
class WealthApi {

    static void register(StandInServer s) {
    }
}
