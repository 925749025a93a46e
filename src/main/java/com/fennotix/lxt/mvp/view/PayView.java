/*
 * Screen contract with one callback that receives a PayModel.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.PayModel;

public interface PayView extends BaseView {

    void showData(PayModel model);
}
