/*
 * Asks the server to refund one order for a session and tells a RefundView how it went. The
 * response is a bare JsonObjectResult with no typed payload, so success calls showData() with no
 * arguments. Flag "2" shows the message and opens LoginActivity from the stored context. Other
 * flags show the message, and a non-200 status or a failed call shows a network error.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.view.RefundView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 退款类
 */
public class RefundPresenter {
    private RefundView mView;
    private Context mContext;

    public RefundPresenter(Context context, RefundView refundView) {
        this.mView = refundView;
        this.mContext = context;
    }

    public void postRefund(String session, String order_id) {
        Call<JsonObjectResult> call = App.service.postRefund(session, order_id);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // Nothing is read from the body's data on success; the flag alone decides
                        // the outcome.
                        mView.showData();
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        mView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mView.showNetError();// 服务器错误
            }
        });
    }
}
