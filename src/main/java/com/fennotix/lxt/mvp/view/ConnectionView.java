/*
 * Screen contract with two showData overloads, one for a single ConnectionModel and one for a list
 * of IndirectConnectionModel items; the argument type selects which one runs.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.ConnectionModel;
import com.fennotix.lxt.mvp.model.IndirectConnectionModel;

import java.util.List;

public interface ConnectionView extends BaseView {

    void showData(ConnectionModel model);

    void showData(List<IndirectConnectionModel> models);
}
