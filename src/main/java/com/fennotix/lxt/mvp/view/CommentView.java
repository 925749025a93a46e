/*
 * Screen contract that receives CommentModel items wrapped in a JsonCommentArrayData container to
 * display.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.CommentModel;
import com.fennotix.lxt.retrofit.JsonCommentArrayData;

public interface CommentView extends BaseView {

    void showData(JsonCommentArrayData<CommentModel> dataList);
}
