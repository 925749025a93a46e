/*
 * One recently visited city, mapped by ORMLite to area_histroy. Because area_name is the id
 * column, two records with the same city name share one row key. area_id can be set but has no
 * getter here.
 */
package com.fennotix.lxt.mvp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 最近访问城市（histroy.db），以城市名为主键
 */
@DatabaseTable(tableName = "area_histroy")
public class AreaHistroy {
    @DatabaseField(id = true, columnName = "area_name")
    private String area_name;
    @DatabaseField(columnName = "area_id")
    private int area_id;

    public AreaHistroy() {
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }
}
