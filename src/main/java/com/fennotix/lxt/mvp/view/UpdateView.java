/*
 * Screen contract with one callback that receives an UpdateModel.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.UpdateModel;

public interface UpdateView extends BaseView {

    void showData(UpdateModel model);
}
