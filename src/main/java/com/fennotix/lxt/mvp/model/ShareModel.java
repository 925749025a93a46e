/*
 * Carries share parameters in one object. The constructor fills them in url, title, desc, imgUrl
 * order, and the public fields stay writable afterwards.
 */
package com.fennotix.lxt.mvp.model;

/**
 * h5中分享参数model
 */
public class ShareModel {
    public String url;
    public String title;
    public String desc;
    public String imgUrl;

    public ShareModel(String url, String title, String desc, String imgUrl) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
    }
}
