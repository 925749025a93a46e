/*
 * Wraps the list payload of a reply; T is the model type of each element.
 */
package com.fennotix.lxt.retrofit;

import java.util.List;

/**
 * 列表数据：{"dataList":[...]}
 */
public class JsonArrayResult<T> {
    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }
}
