/*
 * Holds an area list payload: a version number plus a flat list of area entries. Each entry points
 * to its parent through parentId, so a region tree can be rebuilt by matching each parentId
 * against the id of another entry. The Gson converter set up in NetHandler fills it from the
 * loadArea response, inside an LxtObjectResult wrapper.
 */
package com.fennotix.lxt.model;

import java.util.List;

public class AreaModel {
    /**
     * 数据
     */
    private List<DataListEntity> dataList;
    /**
     * 数据版本
     */
    private int ver;

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * An int here, the same type that APIService.loadArea sends as its ver query parameter.
     */
    public void setVer(int ver) {
        this.ver = ver;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public int getVer() {
        return ver;
    }

    /**
     * One area row. The list is flat, so the only link between rows is parentId; nothing here
     * checks that a parent exists or that ids are unique.
     */
    public static class DataListEntity {
        /**
         * ID
         */
        private int id;
        /**
         * 父ID
         */
        private int parentId;
        /**
         * 名称
         */
        private String name;
        /**
         * 拼音
         */
        private String pyName;
        /**
         * 优先级别（级别大点的优先）
         */
        private int type;
        /**
         * 热门区域，1：热门，0为普通区域
         */
        private int special;

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPyName(String pyName) {
            this.pyName = pyName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        public String getPyName() {
            return pyName;
        }

        public int getType() {
            return type;
        }

        public int getSpecial() {
            return special;
        }
    }
}
