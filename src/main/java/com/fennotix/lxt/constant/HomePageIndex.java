package com.fennotix.lxt.constant;

/**
 * 底部主框拉姆对应的index
 *
 */
public class HomePageIndex {
    /**
     * 首页
     */
    public static final int HOME_PAGE_INDEX = 0;
    /**
     * 搜索
     */
    public static final int SEARCH_PAGE_INDEX = 5;
    /**
     * 商城
     */
    public static final int SHOP_PAGE_INDEX = 1;
    /**
     * 财富
     */
    public static final int WEALTH_CENTENT_PAGE_INDEX = 2;
    /**
     * 个人中心
     */
    public static final int PERSIONAL_CENTENT_PAGE_INDEX = 3;
    /**
     * 更多
     */
    public static final int MORE_PAGE_INDEX = 4;


}
