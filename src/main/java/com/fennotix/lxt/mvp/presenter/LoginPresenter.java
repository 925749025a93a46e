/*
 * Logs a user in and stores the returned profile. login hashes the password with
 * StringsUtil.GetMD5Code and sends the phone number and that hash to getUserLogin. On a "0" reply,
 * it writes the user's fields, the session id and the hash into shared preferences through the
 * application context, then calls loginSuccess. A non-200 status or a failed call reaches
 * showNetError, and any other success string passes the server message to showError.
 */
package com.fennotix.lxt.mvp.presenter;

import com.fennotix.lxt.App;
import com.fennotix.lxt.mvp.model.UserInfo;
import com.fennotix.lxt.mvp.view.LoginView;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {

    private LoginView mLoginView;

    public LoginPresenter(LoginView loginView) {
        mLoginView = loginView;
    }

    public void login(String phone, String password) {
        // Only the hash leaves this method: it is sent to the server and later stored, and the
        // plain password is not kept.
        String md = StringsUtil.GetMD5Code(password);
        LogCat.i("userName=" + phone);
        Call<JsonObjectResult<UserInfo>> call = App.service.getUserLogin(phone, md);
        call.enqueue(new Callback<JsonObjectResult<UserInfo>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<UserInfo>> call, Response<JsonObjectResult<UserInfo>> response) {
                if (response.code() != 200) {
                    mLoginView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    // Logged before the branch, so failed attempts also leave their code and
                    // message in the log.
                    LogCat.i("success=" + success);
                    String message = response.body().getMessage();
                    LogCat.i("message=" + message);
                    if (success.equals("0")) {
                        UserInfo userInfo = response.body().getData();
                        SaveValueToShared.saveDataToSharedpreference(App.app, "userName", userInfo.getUserName());
                        // Stores md, the hash computed above, rather than anything from the reply;
                        // it is the same value sent in the request.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "userPsd", md);
                        // These keys are shared with GetUserInfoPresenter. That presenter later
                        // overwrites the profile part but not userName, userPsd, sessionId or
                        // inviterId.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "sessionId", userInfo.getSessionId());
                        SaveValueToShared.saveDataToSharedpreference(App.app, "inviterId", userInfo.getInviterId());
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
                        // Called only after every write above has been issued, so the view is
                        // notified last.
                        mLoginView.loginSuccess();
                    } else {
                        mLoginView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<UserInfo>> call, Throwable t) {
                mLoginView.showNetError();
            }
        });
    }
}
