/*
 * Screen contract with one callback that receives an OssTokenModel.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.OssTokenModel;

public interface OssTokenView extends BaseView {

    void showData(OssTokenModel model);
}
