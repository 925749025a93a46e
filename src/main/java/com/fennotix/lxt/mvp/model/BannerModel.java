/*
 * Holds one home-page banner with getters only: the image to show, plus the page and title to open
 * on tap.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 首页轮播图：imageURL 图片，url 点击打开的网页，title 网页标题
 */
public class BannerModel {
    private String imageURL;
    private String url;
    private String title;

    public String getImageURL() {
        return imageURL;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
