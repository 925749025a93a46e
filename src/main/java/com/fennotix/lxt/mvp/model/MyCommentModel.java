/*
 * Getter-only record of a comment the user wrote. storeId lets a caller link back to that store,
 * and star must be parsed before it can be used as a number.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 我的评论；star 为 0-5 的整数字符串
 */
public class MyCommentModel {
    private String storeId;
    private String storeName;
    private String time;
    private String content;
    private String star;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }
}
