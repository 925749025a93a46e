package com.fennotix.lxt.mvp.model;

/**
 * 订单详情，字段与订单列表项相同
 */
public class OrderDetailModel {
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
