/*
 * Holds one store comment with getters only. star stays a string, so display code must parse it
 * into a number itself.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 商家的一条评论；star 为 0-5 的整数字符串，imageURL 为头像
 */
public class CommentModel {
    private String nickName;
    private String content;
    private String star;
    private String time;
    private String imageURL;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }

    public String getTime() {
        return time;
    }

    public String getImageURL() {
        return imageURL;
    }
}
