/*
 * Holds one map marker's store data as seven strings. Implementing Serializable lets an instance
 * travel in an Android Intent extra or Bundle. Every field is a String, so serialization needs
 * nothing more.
 */
package com.fennotix.lxt.mvp.model;

import java.io.Serializable;

/**
 * 地图标记点
 */
public class MapModel implements Serializable {
    /**
     * No serialVersionUID is declared, so the computed one changes when a field is added, removed
     * or retyped. Copies serialized before such a change then no longer load.
     */
    private String storeId;
    private String storeName;
    private String imageURL;
    private String num;
    private String coordinate;
    private String price;
    private String star;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getNum() {
        return num;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getPrice() {
        return price;
    }

    public String getStar() {
        return star;
    }


}
