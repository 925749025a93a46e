/*
 * Getter-only record of a second-level contact. It has the same fields as
 * ConnectionModel.DataListEntity except num, and it is not Serializable.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 间接人脉（好友邀请的人）
 */
public class IndirectConnectionModel {
    private String name;
    private String phone;
    private String time;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
