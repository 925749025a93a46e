package com.fennotix.lxt.retrofit;

import java.util.List;

/**
 * 评论列表数据：{"one":"n","two":"n","three":"n","dataList":[...]}
 * one = bad, two = medium, three = good comment count, as numeric strings.
 */
public class JsonCommentArrayData<T> {
    /**
     * The counts arrive as strings. Parse them before doing arithmetic, and expect null when a key
     * is absent.
     */
    private String one;
    private String two;
    private String three;
    private List<T> dataList;

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
