/*
 * Screen contract for bank card data that exposes its Activity, shows a BankModel, reports errors
 * by resource id and offers a reInit hook.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.BankModel;

public interface BankCardView extends BaseView {

    Activity getActivity();

    void showData(BankModel model);

    void showError(int resId);

    void reInit();
}
