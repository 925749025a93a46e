/*
 * One row of the areas table, mapped by ORMLite through the column names in the annotations. Only
 * the id, the name and the pinyin name have accessors here; parent_id, area_type, special and
 * zipcode are mapped but cannot be read through this class.
 */
package com.fennotix.lxt.mvp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 地区表（area.db 的 areas 表，列与 AreaDbOpenHelper 建表语句一致）
 */
@DatabaseTable(tableName = "areas")
public class Area {
    @DatabaseField(columnName = "area_id")
    private int area_id;
    @DatabaseField(columnName = "parent_id")
    private int parent_id;
    @DatabaseField(columnName = "area_name")
    private String area_name;
    @DatabaseField(columnName = "py_name")
    private String py_name;
    @DatabaseField(columnName = "area_type")
    private int area_type;
    @DatabaseField(columnName = "special")
    private int special;
    @DatabaseField(columnName = "zipcode")
    private int zipcode;

    /**
     * ORMLite needs this no-argument constructor to build objects from query rows.
     */
    public Area() {
    }

    public int getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getPy_name() {
        return py_name;
    }

    public void setPy_name(String py_name) {
        this.py_name = py_name;
    }
}
