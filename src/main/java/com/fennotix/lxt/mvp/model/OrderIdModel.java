package com.fennotix.lxt.mvp.model;

/**
 * 提交订单返回的订单号（CommitOrderView 用到这个类型，没有调用者读取它的字段）
 */
public class OrderIdModel {
}
