// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Each user's money movements, newest first, as getTopUpListForUser shows them: type "0" funds
 * (payments, refunds, withdrawals), type "1" rebates. Prices are in fen, negative when money leaves.
 * Kept as a part of the state: {@code s.state.part(Ledger.class)}.
 */
public class Ledger {

    public static class Entry {
        public int userId;
        public String type;
        public String time;
        public String price;
        public String status;
        public String comment;
        public String nickName;
    }

    public final List<Entry> entries = new ArrayList<Entry>();

    public Entry record(int userId, String type, long priceFen, String status, String comment, String nickName) {
        Entry e = new Entry();
        e.userId = userId;
        e.type = type;
        e.time = State.now();
        e.price = String.valueOf(priceFen);
        e.status = status;
        e.comment = comment;
        e.nickName = nickName;
        entries.add(0, e);
        return e;
    }

    public List<Entry> of(int userId, String type) {
        List<Entry> list = new ArrayList<Entry>();
        for (Entry e : entries) {
            if (e.userId == userId && e.type.equals(type)) {
                list.add(e);
            }
        }
        return list;
    }
}
