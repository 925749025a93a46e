/*
 * Getter-only order list entry, extended by OrderDetailModel. status and orderType are string
 * codes, so they must be compared with equals, not ==. OrderFragment passes orderId, orderType and
 * status on to OrderDetailActivity.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 订单列表项；status "1" 待使用 "2" 待评论 "3" 已退款 "4" 已完成，orderType "0" 商家付款 "1" 商品，price 以元为单位
 */
public class OrderFormModel {
    private String orderId;
    private String status;
    private String imageURL;
    private String orderName;
    private String number;
    private String price;
    private String orderType;
    private String storeId;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getStoreId() {
        return storeId;
    }
}
