/*
 * Screen contract with one callback that receives a comment string to show.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;

public interface AddCommentView extends BaseView {

    void showData(String comment);
}
