/*
 * Screen contract that receives a list of DiscoverModel entries to display.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.DiscoverModel;

import java.util.List;

public interface DiscoverView extends BaseView {

    void showData(List<DiscoverModel> models);
}
