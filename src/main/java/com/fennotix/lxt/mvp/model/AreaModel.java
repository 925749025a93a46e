/*
 * Mutable container for a versioned list of area entries, each entry a flat record of ids, names
 * and type codes. Values go in through the setters and come out through the getters unchanged.
 * Nothing is checked, and unset fields keep Java's zero or null defaults.
 */
package com.fennotix.lxt.mvp.model;

import java.util.List;

public class AreaModel {
    /**
     * ver : 1
     */
    private int ver;
    /**
     * parentId : 0
     * name : 北京
     * type : 1
     * pyName : beijing
     * special : 1
     * id : 2
     */
    private List<DataListEntity> dataList;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getDataList.
     */
    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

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
     * Prints the list through the list's own toString. DataListEntity does not override toString,
     * so each entry appears as its class name and hash code.
     */
    @Override
    public String toString() {
        return "AreaModel{" +
                "dataList=" + dataList +
                ", ver=" + ver +
                '}';
    }

    /**
     * One area record; every field stays zero or null until its setter runs.
     */
    public static class DataListEntity {
        private int parentId;
        private String name;
        private int type;
        private String pyName;
        private int special;
        private int id;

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
