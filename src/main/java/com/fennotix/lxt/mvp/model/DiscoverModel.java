/*
 * Mutable record of one store: its id, name, image address and location string, plus display
 * strings for price, mark, visit count and star. Every field is a String, so values such as
 * "130/位" keep their unit text and are never parsed here.
 */
package com.fennotix.lxt.mvp.model;

public class DiscoverModel {

    /**
     * price : 130/位
     * mark : 138/人次推荐
     * num : 1683人次去过
     * star : 99
     */

    private String price;
    private String mark;
    private String num;
    private String imageURL;
    /**
     * Stored as a single string; nothing here splits or validates it.
     */
    private String coordinate;
    private String storeName;
    /**
     * Text even for the numeric score, e.g. "99", so sorting or comparing by it needs parsing
     * first.
     */
    private String star;
    private String storeId;

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStar() {
        return star;
    }

    public String getNum() {
        return num;
    }

    public String getMark() {
        return mark;
    }

    public String getPrice() {
        return price;
    }

    public String getCoordinate() {
        return coordinate;
    }
}
