/*
 * Fetches the current user's comments page by page and reports them to a MyCommentView. The reply
 * mapping matches FundsPresent. "0" gives the list to showData, "2" shows the message and opens
 * LoginActivity, other strings show the message, and a non-200 status or failed call shows the
 * network error. Instead of holding a Context, it takes the one for the login screen from
 * mView.getActivity() when the reply arrives.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.MyCommentModel;
import com.fennotix.lxt.mvp.view.MyCommentView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentPresenter {

    private MyCommentView mView;

    public MyCommentPresenter(MyCommentView view) {
        mView = view;
    }

    /**
     * sessionId and page go to the service's getMyComment unchanged.
     */
    public void getMyComment(String sessionId, int page) {
        Call<JsonObjectResult<JsonArrayResult<MyCommentModel>>> call = App.service.getMyComment(sessionId, page);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<MyCommentModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<MyCommentModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<MyCommentModel>>> response) {
                if (response.code() != 200) {
                    mView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        List<MyCommentModel> myCommentModelList = response.body().getData().getDataList();
                        mView.showData(myCommentModelList);
                    } else if (success.equals("2")) {
                        mView.showError(message);
                        // getActivity() is called twice, once for the Intent and once to start it,
                        // so both calls must return a live activity when the reply arrives.
                        Intent i = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(i);
                    } else {
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<MyCommentModel>>> call, Throwable t) {
                mView.showNetError();
            }
        });
    }
}
