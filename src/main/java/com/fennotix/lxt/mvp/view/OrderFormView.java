/*
 * Screen contract that exposes its Activity and receives a list of OrderFormModel entries to
 * display.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.OrderFormModel;

import java.util.List;

public interface OrderFormView extends BaseView {

    Activity getActivity();

    void showData(List<OrderFormModel> models);
}
