/*
 * Single public field carrying the order id passed with a pay request.
 */
package com.fennotix.lxt.mvp.model.h5;

/**
 * h5调用pay接口的参数
 */
public class OrderPayModel {
    public int orderId;
}
