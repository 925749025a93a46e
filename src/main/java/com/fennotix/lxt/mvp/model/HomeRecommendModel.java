/*
 * Mutable holder for one store's id, image address and name. It has plain accessors and no
 * validation, and unset fields stay null.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 商家推荐列表
 */
public class HomeRecommendModel {
    private String storeId;
    private String imageURL;
    private String storeName;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getStoreName() {
        return storeName;
    }
}
