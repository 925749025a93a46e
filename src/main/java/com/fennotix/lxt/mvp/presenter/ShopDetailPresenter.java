/*
 * Loads a store's details, calls setCollectShop for a store, and posts a comment, reporting to one
 * of two views. Each constructor fills only one view field. The ShopDetailView serves getStore and
 * setCollect, and the AddCommentView serves addComment, so callers must build the presenter with
 * the view that the called method needs. All three methods enqueue a call on App.service and
 * branch on the HTTP status and the string flag, but the branches differ. getStore has no login
 * case, addComment opens login without showing anything, and setCollect calls reInit before
 * showing the message.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.fennotix.lxt.mvp.view.AddCommentView;
import com.fennotix.lxt.mvp.view.ShopDetailView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商铺详情页Presenter
 */
public class ShopDetailPresenter {
    private ShopDetailView mShopDetailView;
    /**
     * Null when the ShopDetailView constructor was used; only addComment reads it.
     */
    private AddCommentView mAddCommentView;
    private Context mContext;

    public ShopDetailPresenter(Context context, ShopDetailView shopDetailView) {
        this.mShopDetailView = shopDetailView;
        this.mContext = context;
    }
    /**
     * Both constructors take a Context first, so the static type of the view argument picks the
     * overload, and with it which view field is set.
     */
    public ShopDetailPresenter(Context context, AddCommentView addCommentView) {
        this.mAddCommentView = addCommentView;
        this.mContext = context;
    }

    public void getStore(String store_id, String session) {
        Call<JsonObjectResult<StoreModel>> call = App.service.getStore(store_id, session);
        call.enqueue(new Callback<JsonObjectResult<StoreModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<StoreModel>> call, Response<JsonObjectResult<StoreModel>> response) {
                if (response.code() != 200) {
                    mShopDetailView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    // Any flag other than "0" ends in showError here, so loading a store never
                    // redirects to login.
                    if (success.equals("0")) {
                        StoreModel storeModel = response.body().getData();
                        mShopDetailView.showData(storeModel);
                    } else {
                        mShopDetailView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult<StoreModel>> call, Throwable t) {
                mShopDetailView.showNetError();// 服务器错误
            }
        });
    }

    public void addComment(String store_id, String session, int level, String order_id, String content) {
        Call<JsonObjectResult> call = App.service.addComment(store_id, session, level, order_id, content);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() != 200) {
                    mAddCommentView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // On success the server's message, not a data object, is what the view
                        // receives.
                        mAddCommentView.showData(message);
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        // Unlike the other methods, the login-expired case shows nothing on the
                        // comment view before switching to LoginActivity.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mAddCommentView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mAddCommentView.showNetError();// 服务器错误
            }
        });
    }
    public void setCollect(String store_id, String session) {
        Call<JsonObjectResult> call = App.service.setCollectShop(store_id, session);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() != 200) {
                    mShopDetailView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();// 获取是否成功
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // reInit is called before showMessage, so whatever re-initialisation the
                        // view does happens before the confirmation appears.
                        mShopDetailView.reInit();
                        mShopDetailView.showMessage(message);
                    } else if (success.equals("2")) {// 用户未登录，重新登录
                        mShopDetailView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mShopDetailView.showError(message);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mShopDetailView.showNetError();// 服务器错误
            }
        });
    }
}
