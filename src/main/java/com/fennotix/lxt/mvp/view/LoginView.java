/*
 * Screen contract with one callback that signals a successful login.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;

public interface LoginView extends BaseView {

    void loginSuccess();
}
