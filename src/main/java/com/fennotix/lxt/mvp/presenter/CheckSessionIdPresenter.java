/*
 * Checks a session id with the server and lets the screen carry on in every case except an expired
 * session. showData is called on a non-200 status, on a transport failure, on success "0" and on
 * any other code. Only "2" skips it and starts LoginActivity from the application context instead.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckSessionIdPresenter {
    private CommonView mView;

    public CheckSessionIdPresenter(CommonView commonView){
        mView = commonView;
    }

    public void getCheckSessionId(String sessionId){
        Call<JsonObjectResult> call = App.service.getCheckSessionId(sessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showData();
                }else{
                    String success = response.body().getSuccess();
                    if(success.equals("0")){
                        mView.showData();
                    }else if(success.equals("2")){
                        Intent intent = new Intent(App.getContext(), LoginActivity.class);
                        // The intent is started from the application context rather than an
                        // activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case;
                        // without it startActivity throws.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                    }else{
                        mView.showData();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mView.showData();
            }
        });
    }
}
