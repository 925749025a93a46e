package com.fennotix.lxt.mvp.model;

/**
 * 提交订单返回的订单号
 */
public class OrderIdModel {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
