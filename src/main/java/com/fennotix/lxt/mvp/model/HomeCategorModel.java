/*
 * One category template. Only the list of sub-categories is mapped, each an int id with a name;
 * the template's own id and name are not fields of this class.
 */
package com.fennotix.lxt.mvp.model;

import java.util.List;

/**
 * 首页分类模板：{id, name, list:[{id, name}]}
 */
public class HomeCategorModel {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
