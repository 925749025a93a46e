/*
 * Screen contract that receives a list of FundsModel entries to display.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.FundsModel;

import java.util.List;

public interface FundsView extends BaseView {

    void showData(List<FundsModel> models);
}
