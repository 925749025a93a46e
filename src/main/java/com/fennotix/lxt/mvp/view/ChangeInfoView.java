/*
 * Screen contract that exposes its Activity and shows either a message string or an error given as
 * a resource id.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;

public interface ChangeInfoView extends BaseView {

    Activity getActivity();

    void showData(String message);

    void showError(int resId);
}
