/*
 * Screen contract that shows a StoreModel or a message string and offers a reInit hook.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.StoreModel;

public interface ShopDetailView extends BaseView {

    void showData(StoreModel storeModel);

    void reInit();

    void showMessage(String message);
}
