/*
 * Mutable holder for one spin-wheel activity: its id, validity text, rule text, image address and
 * two counts. The counts stay zero until set, so an unset leftCount reads the same as an explicit
 * zero.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 大转盘model
 */
public class WheelModel {

    /**
     * id : 活动id
     * time : 活动有效期
     * rule : 活动规则
     * imgURL : 活动宣传图
     * itemCount : 转盘一圈产品数量
     * leftCount : 用户剩余次数
     */

    private int id;
    private String time;
    private String rule;
    private String imgURL;
    /**
     * Plain int with no range check; zero or negative values are stored as given.
     */
    private int itemCount;
    private int leftCount;

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getRule() {
        return rule;
    }

    public String getImgURL() {
        return imgURL;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getLeftCount() {
        return leftCount;
    }
}
