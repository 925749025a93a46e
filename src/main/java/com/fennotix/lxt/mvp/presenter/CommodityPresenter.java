/*
 * Loads one commodity's details and asks the server to collect it, reporting both outcomes to a
 * CommodityView. On success "0", getCommodity passes the parsed CommodityModel to showData. On
 * "0", setCollect calls reInit and then shows the server message through showError. In both
 * methods, "2" shows the message and opens LoginActivity from the stored context, and other codes
 * show the message. Non-200 statuses and transport failures call showNetError.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.CommodityModel;
import com.fennotix.lxt.mvp.view.CommodityView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommodityPresenter {
    private CommodityView mView;
    private Context mContext;

    public CommodityPresenter(Context context,CommodityView view){
        mView = view;
        mContext = context;
    }

    /**
     * Each call issues a fresh request and nothing is cached, so calling it again after setCollect
     * reloads the details from the server.
     */
    public void getCommodity(String commodityId,String sessionId){
        Call<JsonObjectResult<CommodityModel>> call = App.service.getCommodityDetailInfo(commodityId,sessionId);
        call.enqueue(new Callback<JsonObjectResult<CommodityModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<CommodityModel>> call, Response<JsonObjectResult<CommodityModel>> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        CommodityModel commodityModel = response.body().getData();
                        mView.showData(commodityModel);
                    }else if(success.equals("2")){
                        mView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<CommodityModel>> call, Throwable t) {
                mView.showNetError();
            }
        });
    }

    /**
     * The reply's data is never read; only success and message decide what the view sees.
     */
    public void setCollect(String commodityId,String sessionId){
        Call<JsonObjectResult> call = App.service.setCollectCommodity(commodityId,sessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        // reInit runs first, letting the view refresh after the change. The
                        // success text then goes through showError, the only message method this
                        // callback uses.
                        mView.reInit();
                        mView.showError(message);
                    }else if(success.equals("2")){
                        mView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mView.showNetError();
            }
        });
    }
}
