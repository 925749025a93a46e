/*
 * Submits three kinds of payment (store, activity and the postPayForIndiana purchase) and reports
 * each result to one PayView. Each method builds its call on App.service with a different set of
 * form values, then runs the same response handling. A non-200 status or a failed call gives
 * showNetError, and flag "0" passes the PayModel to showData. Flag "2" shows a fixed re-login text
 * and starts LoginActivity from the stored context, and other flags show the server's message. The
 * view and the context are the only shared state, and both are set in the constructor.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.PayModel;
import com.fennotix.lxt.mvp.view.PayView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付类
 * 包括线下单，优惠活动，和夺宝的支付
 */
public class PayPresenter {
    private PayView mView;
    /**
     * Kept only to build and start the LoginActivity intent when flag "2" comes back.
     */
    private Context mContext;

    public PayPresenter(Context context, PayView payView) {
        this.mView = payView;
        this.mContext = context;
    }

    /**
     * All arguments go to App.service unchanged, and none is checked here, so the unit of
     * total_fee and the meaning of type are whatever the service expects.
     */
    public void postPayForStore(String session, int total_fee, String type, boolean is_balance_enough, String store_Id) {
        Call<JsonObjectResult<PayModel>> call = App.service.postPayForStore(session,total_fee,type, is_balance_enough,store_Id);
        call.enqueue(new Callback<JsonObjectResult<PayModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<PayModel>> call, Response<JsonObjectResult<PayModel>> response) {
                // Only exactly 200 counts as success at the HTTP level; for example, a 204 is
                // reported as a network error without reading the body.
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        PayModel payModel = response.body().getData();
                        mView.showData(payModel);
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        // Unlike the other flags, the login-expired case ignores the server
                        // message and shows a fixed prompt before opening the login screen.
                        mView.showError("登录失效，请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult<PayModel>> call, Throwable t) {
                // Reached when no HTTP response is obtained or the body cannot be converted, so
                // the view sees these the same way as a non-200 status.
                mView.showNetError();// 服务器错误
            }
        });
    }

    /**
     * Same flow as postPayForStore, with the activity id, count and first_order value added to the
     * request as given.
     */
    public void postPayForActivity(String session, int total_fee, String type, boolean is_balance_enough, String store_Id,String activity_id,String activity_count,String first_order) {
        Call<JsonObjectResult<PayModel>> call = App.service.postPayForActivity(session,total_fee,type, is_balance_enough,store_Id,activity_id,activity_count,first_order);
        call.enqueue(new Callback<JsonObjectResult<PayModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<PayModel>> call, Response<JsonObjectResult<PayModel>> response) {
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        PayModel payModel = response.body().getData();
                        mView.showData(payModel);
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        mView.showError("登录失效，请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult<PayModel>> call, Throwable t) {
                mView.showNetError();// 服务器错误
            }
        });
    }

    /**
     * Same flow again, sending product_id, series and acount instead of a store id.
     */
    public void postPayForIndiana(String session, int total_fee, String type, boolean is_balance_enough, String product_id,String series,String acount) {
        Call<JsonObjectResult<PayModel>> call = App.service.postPayForIndiana(session,total_fee,type, is_balance_enough,product_id,series,acount);
        call.enqueue(new Callback<JsonObjectResult<PayModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<PayModel>> call, Response<JsonObjectResult<PayModel>> response) {
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        PayModel payModel = response.body().getData();
                        mView.showData(payModel);
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        mView.showError("登录失效，请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult<PayModel>> call, Throwable t) {
                mView.showNetError();// 服务器错误
            }
        });
    }
}
