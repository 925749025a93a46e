/*
 * Holds the result of an update check: two flags and a message text. The flags are Strings holding
 * "0" or "1", so test them with equals("1") rather than as numbers. A flag that never arrives
 * stays null.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 更新实体
 */
public class UpdateModel {

    /**
     * isUpdate : 1
     * isCompel : 0
     */

    private String isUpdate;//更新标志(0--没有更新，1--有更新)
    private String isCompel;//是否强制更新(0--不强制，1--强制)
    private String updateInfo;//更新信息

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getIsCompel() {
        return isCompel;
    }

    public void setIsCompel(String isCompel) {
        this.isCompel = isCompel;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
