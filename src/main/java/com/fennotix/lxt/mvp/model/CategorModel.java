/*
 * Wrapper for the category template JSON; getData().getDataList() gives the HomeCategorModel
 * entries, and a field never filled stays null.
 */
package com.fennotix.lxt.mvp.model;

import java.util.List;

/**
 * 本地分类模板数据：{"success","message","data":{"dataList":[HomeCategorModel...]}}
 */
public class CategorModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<HomeCategorModel> dataList;

        public List<HomeCategorModel> getDataList() {
            return dataList;
        }
    }
}
