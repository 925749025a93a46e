/*
 * Requests a user's top-up records page by page and reports the result to a FundsView. The reply
 * is mapped by its HTTP status and the body's success string. "0" delivers the data list, "2"
 * shows the message and then opens LoginActivity through the stored Context, and any other string
 * only shows the message. A non-200 status or a failed call shows the network error.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.FundsModel;
import com.fennotix.lxt.mvp.view.FundsView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundsPresent {

    private FundsView mFundsView;
    /**
     * Used only to build and start the LoginActivity intent when the server answers "2".
     */
    private Context mContext;
    public FundsPresent(FundsView fundsView,Context context) {
        mFundsView = fundsView;
        mContext = context;
    }

    /**
     * sessionId, page and type are passed to getTopUpListForUser unchanged.
     */
    public void getTopUpListForUser(String sessionId, int page, String type) {
        Call<JsonObjectResult<JsonArrayResult<FundsModel>>> call = App.service.getTopUpListForUser(sessionId, page, type);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<FundsModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<FundsModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<FundsModel>>> response) {
                if (response.code() != 200) {
                    mFundsView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        List<FundsModel> fundsModelList = response.body().getData().getDataList();
                        mFundsView.showData(fundsModelList);
                    } else if (success.equals("2")) {
                        mFundsView.showError(message);
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                    } else {
                        mFundsView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<FundsModel>>> call, Throwable t) {
                mFundsView.showNetError();
            }
        });
    }
}
