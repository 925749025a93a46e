/*
 * Refreshes the stored profile of the current user from the server and optionally tells a view
 * when it is done. On a "0" reply, getUserInfo writes each profile field into shared preferences
 * under fixed keys through the application context App.app, so the values outlive this object. A
 * non-200 status, a non-"0" string and a transport failure all leave the stored values and the
 * view untouched. getUserLogout sends the logout request without acting on its reply.
 */
package com.fennotix.lxt.mvp.presenter;

import com.fennotix.lxt.App;
import com.fennotix.lxt.mvp.model.UserInfo;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserInfoPresenter {

    /**
     * May be null; the success path checks it before calling showData.
     */
    private CommonView mView;

    /**
     * For callers that want the preferences refreshed without any screen being notified.
     */
    public GetUserInfoPresenter() {
        mView = null;
    }

    public GetUserInfoPresenter(CommonView view) {
        mView = view;
    }

    public void getUserInfo(String sessionId) {
        Call<JsonObjectResult<UserInfo>> call = App.service.getUserInfo(sessionId);
        call.enqueue(new Callback<JsonObjectResult<UserInfo>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<UserInfo>> call, Response<JsonObjectResult<UserInfo>> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    // Logged before the branch, so a non-"0" reply still leaves its code and
                    // message in the log.
                    LogCat.i("success=" + success);
                    String message = response.body().getMessage();
                    LogCat.i("message=" + message);
                    if (success.equals("0")) {
                        UserInfo userInfo = response.body().getData();
                        // The keys match the ones LoginPresenter writes, so these values overwrite
                        // the login-time ones. userName, userPsd, sessionId and inviterId are not
                        // written here and keep their login values.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "bankCardNum", userInfo.getBankCardNum());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "balance", userInfo.getBalance());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "phone", userInfo.getPhone());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "nickName", userInfo.getNickName());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "birthday", userInfo.getBirthday());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "sex", userInfo.getSex());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "imgUrl", userInfo.getImgUrl());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "email", userInfo.getEmail());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "address_name", userInfo.getAddress_name());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "address_phone", userInfo.getAddress_phone());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "address", userInfo.getAddress());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "postcode", userInfo.getPostcode());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "now_exp", userInfo.getNowExp());
                        // showData carries no data, so the refreshed values reach the view only
                        // through the preferences written above.
                        if (mView != null) {
                            mView.showData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<UserInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * The reply type is the raw JsonObjectResult and both callbacks are empty, so the caller
     * learns neither success nor failure.
     */
    public void getUserLogout(String sessionId) {
        Call<JsonObjectResult> call = App.service.getUserLogout(sessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {

            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }
}
