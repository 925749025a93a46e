package com.fennotix.lxt.event;

/**
 * 余额变动（提现、支付成功后发出），财富中心据此刷新余额
 */
public class UpdateLebe {
}
