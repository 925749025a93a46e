/*
 * Screen contract that exposes its Activity and receives a list of MyCommentModel entries to
 * display.
 */
package com.fennotix.lxt.mvp.view;

import android.app.Activity;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.MyCommentModel;

import java.util.List;

public interface MyCommentView extends BaseView {

    Activity getActivity();

    void showData(List<MyCommentModel> models);
}
