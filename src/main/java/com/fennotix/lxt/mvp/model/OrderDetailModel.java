package com.fennotix.lxt.mvp.model;

/**
 * 订单详情，字段与订单列表项相同
 */
public class OrderDetailModel extends OrderFormModel {
}
