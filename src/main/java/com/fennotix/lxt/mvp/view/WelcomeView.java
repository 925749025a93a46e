/*
 * Welcome flow contract that shows an UpdateModel, delays, exposes its Activity, reports category
 * success or error, moves to the next step and receives area entries to write to a database.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.AreaModel;
import com.fennotix.lxt.mvp.model.UpdateModel;

import java.util.List;

public interface WelcomeView extends BaseView {

    void showData(UpdateModel model);

    void delayShow();

    Activity getActivity();

    void getCategoryError();

    void getCategorySuccess();

    void goNext();

    void writeDataBase(List<AreaModel.DataListEntity> models);
}
