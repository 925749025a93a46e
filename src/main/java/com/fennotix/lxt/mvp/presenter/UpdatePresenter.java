/*
 * Checks for an app update by sending the client type and version code to App.service and passing
 * the result to an UpdateView. The single view is set in the constructor. It receives showData
 * with the UpdateModel when the flag is "0" and showError with the server message for any other
 * flag. It receives showNetError when the HTTP status is not 200 or the call fails.
 */
package com.fennotix.lxt.mvp.presenter;

import com.fennotix.lxt.App;
import com.fennotix.lxt.mvp.model.UpdateModel;
import com.fennotix.lxt.mvp.view.UpdateView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePresenter {

    private UpdateView mView;

    public UpdatePresenter(UpdateView updateView) {
        this.mView = updateView;
    }

    /**
     * Queries update data for the given client type and version code. Like getStore, it has no login
     * branch, so a "2" flag only shows the message.
     */
    public void getUpdate(String clientType, String versionCode) {
        Call<JsonObjectResult<UpdateModel>> call = App.service.getUpdate(clientType, versionCode);
        call.enqueue(new Callback<JsonObjectResult<UpdateModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<UpdateModel>> call, Response<JsonObjectResult<UpdateModel>> response) {
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // The UpdateModel is handed on without inspection, so the view decides
                        // what to do with it.
                        mView.showData(response.body().getData());
                    } else {
                        mView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult<UpdateModel>> call, Throwable t) {
                mView.showNetError();// 服务器错误
            }
        });
    }
}
