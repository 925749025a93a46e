package com.fennotix.lxt.event;

/**
 * 登录成功，需要登录态的页面据此刷新
 */
public class LoginEvent {
}
