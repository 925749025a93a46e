/*
 * Screen contract that shows one CommodityModel and offers a reInit hook.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.CommodityModel;

public interface CommodityView extends BaseView {

    void showData(CommodityModel models);

    void reInit();
}
