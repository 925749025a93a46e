/*
 * View contract for reporting a failure message or a network-level error.
 */
package com.fennotix.lxt.mvp;

/**
 * 基础视图
 */
public interface BaseView {

    void showError(String msg);

    void showNetError();
}
