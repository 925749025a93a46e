/*
 * Requests one page of orders for a session and status filter and hands the outcome to an
 * OrderFormView. getOrderForm enqueues the call on App.service, and Retrofit calls back
 * asynchronously. The view is the only state and is set once in the constructor. The result splits
 * four ways: a non-200 status or a failed call goes to showNetError, flag "0" passes the list to
 * showData, flag "2" shows the message and opens LoginActivity, and any other flag shows the
 * server message.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.OrderFormModel;
import com.fennotix.lxt.mvp.view.OrderFormView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取订单列表的Presenter
 */
public class OrderFormPresenter {
    private OrderFormView mOrderFormView;

    public OrderFormPresenter(OrderFormView orderFormView) {
        this.mOrderFormView = orderFormView;
    }

    public void getOrderForm(String session, int status, int page) {
        Call<JsonObjectResult<JsonArrayResult<OrderFormModel>>> call = App.service.getOrderForm(session, status, page);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<OrderFormModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<OrderFormModel>>> call, Response<JsonObjectResult<JsonArrayResult<OrderFormModel>>> response) {
                if (response.code() != 200) {
                    mOrderFormView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // The list sits two levels deep: the outer wrapper's data is an array
                        // wrapper, and that wrapper's data list is what the view receives.
                        List<OrderFormModel> orderFormModelList = response.body().getData().getDataList();
                        mOrderFormView.showData(orderFormModelList);
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        mOrderFormView.showError(message);
                        // The login screen is started from the view's own activity, so the view
                        // must still supply a live activity when the response arrives.
                        Intent intent = new Intent(mOrderFormView.getActivity(), LoginActivity.class);
                        mOrderFormView.getActivity().startActivity(intent);
                    } else {
                        mOrderFormView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<OrderFormModel>>> call, Throwable t) {
                mOrderFormView.showNetError();// 服务器错误
            }
        });
    }
}
