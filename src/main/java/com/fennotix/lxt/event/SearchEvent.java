/*
 * Holds one search string, set in the constructor and read through getSearchStr.
 */
package com.fennotix.lxt.event;

/**
 * 搜索关键字，MainActivity 收到后切到发现页搜索
 */
public class SearchEvent {
    private String searchStr;

    public SearchEvent(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getSearchStr() {
        return searchStr;
    }
}
