/*
 * Getter-only card for one hot activity on the home page.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 首页热门活动；coordinate 为 "经度,纬度"
 */
public class HomePopularModel {
    private String storeId;
    private String storeName;
    private String imageURL;
    /**
     * Longitude and latitude in one string; the caller splits on "," and parses, so "120.1,30.2"
     * gives longitude 120.1 and latitude 30.2.
     */
    private String coordinate;
    private String title;
    /**
     * price and shopPrice are separate strings so a card can show both; neither is parsed here.
     */
    private String price;
    private String shopPrice;
    private String num;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getNum() {
        return num;
    }
}
