/*
 * Screen contract with one argument-free callback that carries no data.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;

public interface RefundView extends BaseView {

    void showData();
}
