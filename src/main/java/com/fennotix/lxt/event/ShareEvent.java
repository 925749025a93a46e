/*
 * Stores only the success flag given at construction.
 */
package com.fennotix.lxt.event;

/**
 * 分享结果（ShareDialog 发出）：success 为是否分享成功
 */
public class ShareEvent {
    private boolean success;

    public ShareEvent(boolean success) {
        this.success = success;
    }
}
