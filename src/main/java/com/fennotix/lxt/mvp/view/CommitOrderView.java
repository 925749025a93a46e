/*
 * Screen contract that exposes its Activity and shows either the OrderIdModel result or an error
 * resource id.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.OrderIdModel;

public interface CommitOrderView extends BaseView {

    Activity getActivity();

    void showData(OrderIdModel model);

    void showError(int resId);
}
