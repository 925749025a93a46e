/*
 * Getter-only result of creating a payment; prepay_id is one opaque string whose meaning depends
 * on the payment channel chosen.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 支付下单结果：orderId 订单号，prepay_id 为支付宝订单串/微信 prepayId/银联 tn
 */
public class PayModel {
    private String orderId;
    private String prepay_id;

    public String getOrderId() {
        return orderId;
    }

    public String getPrepay_id() {
        return prepay_id;
    }
}
