/*
 * Loads one order's detail and reports it to an OrderDetailView. The reply body holds a single
 * OrderDetailModel rather than a list. A "0" string passes it to showData, "2" shows the message
 * and opens LoginActivity from the view's activity, and other strings show the message. A non-200
 * status or a failed call shows the network error.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.OrderDetailModel;
import com.fennotix.lxt.mvp.view.OrderDetailView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailPresenter {

    private OrderDetailView mOrderDetailView;
    public OrderDetailPresenter(OrderDetailView view) {
        mOrderDetailView = view;
    }

    /**
     * Calls the service's getOrderDetail; sessionId and orderId are passed through unchanged.
     */
    public void getOrderForm(String sessionId, String orderId) {
        Call<JsonObjectResult<OrderDetailModel>> call = App.service.getOrderDetail(sessionId, orderId);
        call.enqueue(new Callback<JsonObjectResult<OrderDetailModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<OrderDetailModel>> call,
                                   Response<JsonObjectResult<OrderDetailModel>> response) {
                if (response.code() != 200) {
                    mOrderDetailView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        OrderDetailModel orderDetailModel = response.body().getData();
                        mOrderDetailView.showData(orderDetailModel);
                    } else if (success.equals("2")) {
                        mOrderDetailView.showError(message);
                        Intent i = new Intent(mOrderDetailView.getActivity(), LoginActivity.class);
                        mOrderDetailView.getActivity().startActivity(i);
                    } else {
                        mOrderDetailView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<OrderDetailModel>> call, Throwable t) {
                mOrderDetailView.showNetError();
            }
        });
    }
}
