/*
 * Minimal contract with a single argument-free showData callback; unlike its siblings, it does not
 * extend BaseView.
 */
package com.fennotix.lxt.mvp.view;

public interface CommonView {

    void showData();
}
