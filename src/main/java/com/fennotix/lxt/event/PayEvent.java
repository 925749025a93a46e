package com.fennotix.lxt.event;

/**
 * 微信支付成功（WXPayEntryActivity 发出）
 */
public class PayEvent {
}
