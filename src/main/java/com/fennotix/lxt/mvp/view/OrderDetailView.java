/*
 * Screen contract that exposes its Activity and shows one OrderDetailModel.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.OrderDetailModel;

public interface OrderDetailView extends BaseView {

    Activity getActivity();

    void showData(OrderDetailModel model);
}
