package com.fennotix.lxt.event;

/**
 * 找回密码成功（ForgetActivitySecond 发出，ForgetActivity 收到后关闭）
 */
public class ForgetEvent {
}
