/*
 * Screen contract with two list callbacks: one for shop entries as DiscoverModel, and one for
 * commodity entries nested in StoreModel.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.model.StoreModel;

import java.util.List;

public interface CollectView extends BaseView {

    void showShop(List<DiscoverModel> models);

    void showCommodity(List<StoreModel.CommodityListEntity> entities);
}
