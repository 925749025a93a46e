// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import static com.fennotix.lxt.server.StandInServer.done;
import static com.fennotix.lxt.server.StandInServer.fail;
import static com.fennotix.lxt.server.StandInServer.ok;
import static com.fennotix.lxt.server.StandInServer.page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Payments, orders, refunds, order comments, my comments, messages. Amounts are kept in fen.
 * Paying by balance is done here; the other pay ways (Alipay "0", WeChat "1", UnionPay "2")
 * answer with the prepay id that starts them and leave the order unpaid until
 * {@link Orders#paid} is called, as the pay provider's notification would.
 */
public class OrderApi {

    /** The order statuses the app shows (OrderFormAdapter). */
    static final String TO_USE = "1";
    static final String TO_COMMENT = "2";
    static final String REFUNDED = "3";
    static final String DONE = "4";

    static final String BALANCE_ONLY = "3";

    public static class Order {
        public String orderId;
        public int userId;
        /** "0" store payment, "1" deal, "2" one-yuan treasure entry. */
        public String orderType;
        public String storeId = "";
        public String orderName;
        public String imageURL = "";
        public int number = 1;
        public long totalFen;
        /** The part of the total the balance pays. */
        public long balanceFen;
        public String payType;
        /** is_balance_enough: the balance pays part of the total, the pay way the rest. */
        public boolean useBalance;
        public boolean paid;
        /** Set once paid: TO_USE, TO_COMMENT, REFUNDED or DONE. */
        public String status;
        public String time;
    }

    public static class Message {
        public int userId;
        public String contact;
        public String time;
        public String content;
    }

    /** This group's part of the state: {@code s.state.part(OrderApi.Orders.class)}. */
    public static class Orders {
        public final List<Order> orders = new ArrayList<Order>();
        /** Newest first. */
        public final List<Message> messages = new ArrayList<Message>();

        public Order order(String orderId) {
            for (Order order : orders) {
                if (order.orderId.equals(orderId)) {
                    return order;
                }
            }
            return null;
        }

        /** True when the user has no paid, unrefunded deal order: the first-order price applies. */
        public boolean firstOrder(int userId) {
            for (Order order : orders) {
                if (order.userId == userId && "1".equals(order.orderType) && order.paid
                        && !REFUNDED.equals(order.status)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Completes a payment (the provider's notification, or the balance paying at once): takes
         * the balance part, moves the order to its first status and tells the user.
         */
        public void paid(State state, String orderId) {
            Order order = order(orderId);
            if (order == null || order.paid) {
                return;
            }
            State.User user = state.userById(order.userId);
            if (order.balanceFen > 0) {
                user.balance -= order.balanceFen;
                state.part(Ledger.class).record(user.userId, "0", -order.balanceFen, "消费", order.orderName, user.nickName);
            }
            order.paid = true;
            order.status = "1".equals(order.orderType) ? TO_USE : "0".equals(order.orderType) ? TO_COMMENT : DONE;
            message(user.userId, "支付通知", "您已成功支付订单" + order.orderId + "（" + order.orderName + "）￥" + yuan(order.totalFen));
        }

        void message(int userId, String contact, String content) {
            Message message = new Message();
            message.userId = userId;
            message.contact = contact;
            message.time = State.now();
            message.content = content;
            messages.add(0, message);
        }
    }

    static void register(StandInServer s) {
        State state = s.state;
        Orders orders = state.part(Orders.class);

        s.register("postPayForStore", p -> {
            State.User user = s.user(p);
            State.Shop shop = state.shop(p.need("store_Id"));
            if (shop == null) {
                return fail("店铺不存在");
            }
            Order order = newOrder(state, user, p, "0");
            order.storeId = shop.storeId;
            order.orderName = shop.storeName;
            order.imageURL = shop.imageURL.split("\\|")[0];
            return pay(state, orders, user, order);
        });

        s.register("postPayForActivity", p -> {
            State.User user = s.user(p);
            State.Commodity commodity = state.commodity(p.need("activity_id"));
            if (commodity == null) {
                return fail("商品不存在");
            }
            int count = p.num("activity_count", 0);
            if (count < 1) {
                return fail("数量不得为0");
            }
            boolean first = "0".equals(p.get("first_order"));
            if (first && !orders.firstOrder(user.userId)) {
                return fail("您已享受过首单优惠");
            }
            long price = first ? fen(commodity.firstOrderPrice) + (count - 1) * fen(commodity.nowPrice)
                    : count * fen(commodity.nowPrice);
            Order order = newOrder(state, user, p, "1");
            if (order.totalFen != price) {
                return fail("订单金额有误");
            }
            order.storeId = commodity.storeId;
            order.orderName = commodity.name;
            order.imageURL = commodity.imageURL;
            order.number = count;
            return pay(state, orders, user, order);
        });

        // One entry of the one-yuan treasure costs one yuan.
        s.register("postPayForIndiana", p -> {
            State.User user = s.user(p);
            String productId = p.need("product_id");
            String series = p.need("series");
            int count = p.num("acount", 0);
            if (count < 1) {
                return fail("数量不得为0");
            }
            Order order = newOrder(state, user, p, "2");
            if (order.totalFen != count * 100L) {
                return fail("订单金额有误");
            }
            order.orderName = "一元夺宝" + productId + "第" + series + "期";
            order.number = count;
            return pay(state, orders, user, order);
        });

        s.register("postRefund", p -> {
            State.User user = s.user(p);
            Order order = own(orders, user, p.need("order_id"));
            if (!order.paid || !TO_USE.equals(order.status)) {
                return fail("只有待使用的订单可以退款");
            }
            order.status = REFUNDED;
            user.balance += order.totalFen;
            state.part(Ledger.class).record(user.userId, "0", order.totalFen, "退款", order.orderName, user.nickName);
            orders.message(user.userId, "退款通知", "订单" + order.orderId + "（" + order.orderName + "）已退款￥"
                    + yuan(order.totalFen) + "，已退回余额");
            return done("退款成功，已退回余额");
        });

        // status 0 lists all orders, 1..4 those of that status; newest first.
        s.register("getOrderForm", p -> {
            State.User user = s.user(p);
            String status = String.valueOf(p.num("status", 0));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = orders.orders.size() - 1; i >= 0; i--) {
                Order order = orders.orders.get(i);
                if (order.userId == user.userId && order.paid && !"2".equals(order.orderType)
                        && ("0".equals(status) || status.equals(order.status))) {
                    list.add(row(order));
                }
            }
            return ok(page(list, p.num("page", 1)));
        });

        s.register("getOrderDetail", p -> {
            Order order = own(orders, s.user(p), p.need("orderId"));
            if (!order.paid) {
                return fail("订单未支付");
            }
            return ok(row(order));
        });

        // level: 3 good, 2 medium, 1 bad; the shop's comments show it as 5, 3 or 1 stars.
        s.register("addComment", p -> {
            State.User user = s.user(p);
            Order order = own(orders, user, p.need("order_id"));
            String content = p.need("content").trim();
            int level = p.num("level", 0);
            if (level < 1 || level > 3) {
                return fail("请选择评价等级");
            }
            if (!order.paid || !TO_COMMENT.equals(order.status)) {
                return fail("该订单不可评价");
            }
            if (!order.storeId.equals(p.get("store_id"))) {
                return fail("店铺与订单不符");
            }
            State.Comment comment = new State.Comment();
            comment.storeId = order.storeId;
            comment.userId = user.userId;
            comment.nickName = user.nickName;
            comment.content = content;
            comment.level = level;
            comment.star = level * 2 - 1;
            comment.time = State.now();
            state.comments.add(comment);
            order.status = DONE;
            return done("评价成功");
        });

        s.register("getMyComment", p -> {
            State.User user = s.user(p);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = state.comments.size() - 1; i >= 0; i--) {
                State.Comment comment = state.comments.get(i);
                if (comment.userId == user.userId) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("storeId", comment.storeId);
                    row.put("storeName", state.shop(comment.storeId).storeName);
                    row.put("time", comment.time);
                    row.put("content", comment.content);
                    row.put("star", String.valueOf(comment.star));
                    list.add(row);
                }
            }
            return ok(page(list, p.num("page", 1)));
        });

        s.register("getMyMessage", p -> {
            State.User user = s.user(p);
            List<Message> list = new ArrayList<Message>();
            for (Message message : orders.messages) {
                if (message.userId == user.userId) {
                    list.add(message);
                }
            }
            return ok(page(list, p.num("page", 1)));
        });
    }

    private static Order newOrder(State state, State.User user, Params p, String orderType) {
        Order order = new Order();
        order.orderId = String.valueOf(state.nextId());
        order.userId = user.userId;
        order.orderType = orderType;
        order.totalFen = p.num("total_fee", 0);
        order.payType = p.need("type");
        order.useBalance = "true".equals(p.get("is_balance_enough"));
        order.time = State.now();
        if (order.totalFen <= 0) {
            throw new StandInServer.Answer(fail("0元不可支付"));
        }
        return order;
    }

    /**
     * Balance only ("3") pays at once; another way takes the balance too when is_balance_enough is
     * "true" and answers with the prepay id for the rest.
     */
    private static Object pay(State state, Orders orders, State.User user, Order order) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("orderId", order.orderId);
        if (BALANCE_ONLY.equals(order.payType)) {
            if (user.balance < order.totalFen) {
                return fail("余额不足");
            }
            order.balanceFen = order.totalFen;
            orders.orders.add(order);
            orders.paid(state, order.orderId);
            data.put("prepay_id", "");
            return ok(data);
        }
        if (order.useBalance) {
            order.balanceFen = Math.min(user.balance, order.totalFen);
        }
        long rest = order.totalFen - order.balanceFen;
        String prepayId;
        if ("0".equals(order.payType)) {
            prepayId = "out_trade_no=" + order.orderId + "&total_amount=" + yuan(rest) + "&subject=" + order.orderName;
        } else if ("1".equals(order.payType)) {
            prepayId = "wx" + state.newToken();
        } else if ("2".equals(order.payType)) {
            prepayId = order.time.replaceAll("\\D", "") + order.orderId;
        } else {
            return fail("不支持的支付方式");
        }
        orders.orders.add(order);
        data.put("prepay_id", prepayId);
        return ok(data);
    }

    private static Order own(Orders orders, State.User user, String orderId) {
        Order order = orders.order(orderId);
        if (order == null || order.userId != user.userId) {
            throw new StandInServer.Answer(fail("订单不存在"));
        }
        return order;
    }

    /** An order as OrderFormModel / OrderDetailModel: price in yuan. */
    private static Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("orderId", order.orderId);
        row.put("status", order.status);
        row.put("imageURL", order.imageURL);
        row.put("orderName", order.orderName);
        row.put("number", String.valueOf(order.number));
        row.put("price", yuan(order.totalFen));
        row.put("orderType", order.orderType);
        row.put("storeId", order.storeId);
        return row;
    }

    static long fen(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
