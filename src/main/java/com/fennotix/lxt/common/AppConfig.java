package com.fennotix.lxt.common;

/**
 * 应用配置类
 */
public class AppConfig {

    // 客户端类型
    public static final int CLIENT_TYPE = 0;

}
