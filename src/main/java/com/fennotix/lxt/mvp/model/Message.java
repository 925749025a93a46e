/*
 * Getter-only entry of the user's message list; the time string is not parsed here.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 我的消息：contact 联系人，time 时间，content 内容
 */
public class Message {
    private String contact;
    private String time;
    private String content;

    public String getContact() {
        return contact;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
