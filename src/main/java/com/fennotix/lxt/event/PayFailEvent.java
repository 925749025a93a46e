package com.fennotix.lxt.event;

/**
 * 未安装微信客户端，微信支付无法发起（WXBase 发出）
 */
public class PayFailEvent {
}
