/*
 * Carries the map page's chosen category: the parent name, the category id held in type, and the
 * item name. All three are set once by the constructor and only read after that.
 */
package com.fennotix.lxt.event;

/**
 * 地图页选中的分类（大类名、分类 id、小类名），MainActivity 收到后切到发现页
 */
public class MapEvent {
    private String parentName;
    private String type;
    private String itemName;

    public MapEvent(String parentName, String type, String itemName) {
        this.parentName = parentName;
        this.type = type;
        this.itemName = itemName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getType() {
        return type;
    }

    public String getItemName() {
        return itemName;
    }
}
