/*
 * Holds fixed configuration constants: the local database name and version, and the server
 * addresses the app calls or links to.
 */
package com.fennotix.lxt;

public final class AppConfig {
    /** 数据库名 */
    public static final String DATABASE_NAME = "lxt.db";
    /** 数据库版本 */
    public static final int DATABASE_VERSION = 0x04;

    public static final String UNIONPAY = "00";
    /**
     * The inviter ID is appended directly after the trailing equals sign.
     */
    public static final String APP_SHARE_URL = "http://www.app-host.example/lxt/resources/wap/register.html?inviteID=";

    public static final String BASE_URL = "https://www.app-host.example";
    /**
     * Every interface URL below is built on this prefix, while the help page constants are
     * relative paths with no host.
     */
    public static final String LXT_URL = BASE_URL + "/lxt/app/";// App端用户接口

    //////////////////////////////////// 个人中心接口 ////////////////////////////////////////////////

    /** 修改用户信息接口 */
    public static final String LXT_YHXX_URL = LXT_URL + "postChangeInfo";

    /** 用户协议页面 */
    public static final String LXT_SYXY_URL = "/help/usersAgreement.html";

    /** 意见反馈接口 */
    public static final String LXT_YJFK_URL = LXT_URL + "postFeedback";

    /** 常见问题页面 */
    public static final String LXT_CJWT_URL = "/help/askedQuestions.html";

    /** 支付帮助页面 */
    public static final String LXT_ZFBZ_URL = "/help/paymentHelp.html";

    /** 优惠指南页面 */
    public static final String LXT_YHZN_URL = "/help/discountGuide.html";

}
