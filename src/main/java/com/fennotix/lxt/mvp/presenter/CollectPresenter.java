/*
 * Loads paged lists of the user's collected shops and collected commodities and passes them to a
 * CollectView. Both methods send sessionId and page through App.service, then read the success
 * code when the status is 200. On "0" the JsonArrayResult inside the body is unwrapped and its
 * list goes to showShop or showCommodity. On "2" the server message is shown and LoginActivity
 * opens from the stored context, and other codes just show the message. Non-200 statuses and
 * transport failures both end in showNetError.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.fennotix.lxt.mvp.view.CollectView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectPresenter {
    private CollectView mView;
    /**
     * Used only to start LoginActivity. The intent carries no FLAG_ACTIVITY_NEW_TASK, so this
     * should be an activity context.
     */
    private Context mContext;

    public CollectPresenter(Context context,CollectView collectView){
        mView = collectView;
        mContext = context;
    }

    /**
     * page goes straight to the service. This presenter keeps no paging state, so the caller
     * tracks which page to request next and how to merge the results.
     */
    public void getShopCollect(String sessionId,int page){
        Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call = App.service.getMyShopCollect(sessionId,page);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<DiscoverModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call, Response<JsonObjectResult<JsonArrayResult<DiscoverModel>>> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        // The list sits two levels down: the body's data is a JsonArrayResult, and
                        // getDataList returns its items, which are handed to showShop as they are.
                        List<DiscoverModel> discoverModel = response.body().getData().getDataList();
                        mView.showShop(discoverModel);
                    }else if(success.equals("2")){
                        // The server's own message is shown before the login screen opens, unlike
                        // ChangeInfoPresenter, which uses a fixed string resource.
                        mView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call, Throwable t) {
                mView.showNetError();
            }
        });
    }

    /**
     * Same flow as getShopCollect, but for collected commodities.
     */
    public void getCommodityCollect(String sessionId,int page){
        Call<JsonObjectResult<JsonArrayResult<StoreModel.CommodityListEntity>>> call = App.service.getMyCommodityCollect(sessionId,page);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<StoreModel.CommodityListEntity>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<StoreModel.CommodityListEntity>>> call, Response<JsonObjectResult<JsonArrayResult<StoreModel.CommodityListEntity>>> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        // Same unwrapping as the shop list, with StoreModel.CommodityListEntity
                        // items passed to showCommodity.
                        List<StoreModel.CommodityListEntity> commodityList = response.body().getData().getDataList();
                        mView.showCommodity(commodityList);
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
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<StoreModel.CommodityListEntity>>> call, Throwable t) {
                mView.showNetError();
            }
        });
    }
}
