package com.fennotix.lxt.event;

/**
 * 注册成功：注册页关闭，登录页重新填写输入框
 */
public class RegisterEvent {
}
