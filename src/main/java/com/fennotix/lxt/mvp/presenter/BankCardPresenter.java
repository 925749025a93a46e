/*
 * Runs the bank-card and cash-withdrawal requests through App.service and turns each Retrofit
 * reply into calls on the view. Each method enqueues one asynchronous call. In the callback, an
 * HTTP code other than 200, or a transport failure, leads to showNetError. A 200 body is judged by
 * its success string: "0" handles the data, "2" shows the session message and opens LoginActivity,
 * and any other value shows the server message. A successful withdrawal chains into getUserInfo,
 * which stores the new balance in shared preferences and asks the view to re-initialise.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.event.UpdateLebe;
import com.fennotix.lxt.mvp.model.BankModel;
import com.fennotix.lxt.mvp.model.UserInfo;
import com.fennotix.lxt.mvp.view.BankCardView;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收益--银行卡Presenter
 */
public class BankCardPresenter {


    /**
     * Receives the data, messages, errors and login redirects of all five requests.
     */
    private BankCardView mBankCardView;
    /**
     * Only used by withdrawCash and only set by the two-argument constructor, so withdrawCash
     * needs that constructor.
     */
    private CommonView mView;

    /**
     * Session id saved by withdrawCash for the follow-up getUserInfo call in its callback. A
     * second withdrawal started before the first reply overwrites it.
     */
    private String mSessionId;


    /**
     * Leaves mView null, which suits every request except withdrawCash.
     */
    public BankCardPresenter(BankCardView bankCardView) {
        mBankCardView = bankCardView;
    }

    public BankCardPresenter(BankCardView bankCardView, CommonView view) {
        mBankCardView = bankCardView;
        mView = view;
    }

    /**
     * 获取银行卡相关信息
     */
    public void getMyBankCard(String sessionId) {
        // The call starts on enqueue and returns at once; results reach the view only later,
        // inside the callback.
        Call<JsonObjectResult<BankModel>> call = App.service.getBoundBankCard(sessionId);
        call.enqueue(new Callback<JsonObjectResult<BankModel>>() {
            public void onResponse(Call<JsonObjectResult<BankModel>> call, Response<JsonObjectResult<BankModel>> response) {
                // Retrofit calls onResponse for any HTTP status, so non-200 codes are sorted out
                // here and treated like a network error.
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    // The server reports its own outcome in the success string, separate from the
                    // HTTP status; only the "0" branch reads the BankModel data.
                    if (success.equals("0")) {
                        BankModel myBankCard = response.body().getData();

                        mBankCardView.showData(myBankCard);
                    } else if (success.equals("2")) {
                        //sessionId过期
                        mBankCardView.showError(R.string.sessionId_error);
                        // The view must still have an activity here, since that activity is both
                        // the Intent's context and the one that starts the login screen.
                        Intent intent = new Intent(mBankCardView.getActivity(), LoginActivity.class);
                        mBankCardView.getActivity().startActivity(intent);
                    } else {
                        mBankCardView.showError(message);
                    }

                } else {
                    mBankCardView.showNetError();
                }
            }


            // Reached when no HTTP response could be read at all, such as a transport or
            // conversion failure.
            public void onFailure(Call<JsonObjectResult<BankModel>> call, Throwable t) {
                mBankCardView.showNetError();
            }
        });

    }

    /**
     * 绑定银行卡
     *
     * @param sessionId
     * @param cardId
     * @param certifId
     * @param name
     * @param identifyingCode
     * @param phone
     */
    public void bindBankCard(String sessionId, String cardId, String certifId, String name, String identifyingCode, String phone) {
        Call<JsonObjectResult> call = App.service.bindBankCard(sessionId, cardId, certifId, name, identifyingCode, phone);
        call.enqueue(new Callback<JsonObjectResult>() {
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // The server message is shown through showError even on success.
                        mBankCardView.showError(message);
                        // The flag is written before reInit, so a refresh that reads it already
                        // sees the new value.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "bankCardNum", "1");
                        mBankCardView.reInit();
                    } else if (success.equals("2")) {
                        //sessionId过期
                        mBankCardView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mBankCardView.getActivity(), LoginActivity.class);
                        mBankCardView.getActivity().startActivity(intent);
                    } else {
                        mBankCardView.showError(message);
                    }

                } else {
                    mBankCardView.showNetError();
                }
            }


            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mBankCardView.showNetError();
            }
        });
    }

    /**
     * 解绑银行卡
     */
    public void unBindBankCard(String sessionId) {
        Call<JsonObjectResult> call = App.service.unBindingBankCard(sessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        mBankCardView.showError(message);
                        // Mirrors bindBankCard: stores "0" before asking the view to refresh.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "bankCardNum", "0");
                        mBankCardView.reInit();
                    } else if (success.equals("2")) {
                        //sessionId过期
                        mBankCardView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mBankCardView.getActivity(), LoginActivity.class);
                        mBankCardView.getActivity().startActivity(intent);
                    } else {
                        mBankCardView.showError(message);
                    }

                } else {
                    mBankCardView.showNetError();
                }
            }


            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mBankCardView.showNetError();
            }
        });
    }

    /**
     * Requests a withdrawal of amount with the given password. On success it notifies mView,
     * reloads user info and posts an UpdateLebe event, in that order. Failures and the session
     * redirect go to mBankCardView, not mView.
     */
    public void withdrawCash(String sessionId, String amount, String password) {
        mSessionId = sessionId;
        // Amount and password go to the server as given; no format or empty check happens here.
        Call<JsonObjectResult> call = App.service.withDraw(sessionId, amount, password);
        call.enqueue(new Callback<JsonObjectResult>() {
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // getUserInfo only enqueues, so the event below is posted before the
                        // refreshed balance is saved.
                        mView.showData();//到账操作
                        getUserInfo(mSessionId);//重新获取用户信息
                        // Delivered to every subscriber of UpdateLebe on the default EventBus.
                        EventBus.getDefault().post(new UpdateLebe());
                    } else if (success.equals("2")) {
                        //sessionId过期
                        mBankCardView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mBankCardView.getActivity(), LoginActivity.class);
                        mBankCardView.getActivity().startActivity(intent);
                    } else {
                        mBankCardView.showError(message);
                    }

                } else {
                    mBankCardView.showNetError();
                }
            }


            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mBankCardView.showNetError();
            }
        });
    }


    //获取用户信息
    public void getUserInfo(String sessionId) {
        // Reloads the user record. On success only the balance is kept, in shared preferences
        // under "balance", and then reInit runs.
        Call<JsonObjectResult<UserInfo>> call = App.service.getUserInfo(sessionId);
        call.enqueue(new Callback<JsonObjectResult<UserInfo>>() {
            public void onResponse(Call<JsonObjectResult<UserInfo>> call, Response<JsonObjectResult<UserInfo>> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    // Logs the status and message of every 200 reply before branching.
                    LogCat.i("success=" + success);
                    String message = response.body().getMessage();
                    LogCat.i("message=" + message);
                    if (success.equals("0")) {
                        //保存余额
                        UserInfo userInfo = response.body().getData();
                        // Saved before reInit, so the view's refresh can read the new balance.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "balance", userInfo.getBalance());
                        mBankCardView.reInit();

                    } else if (success.equals("2")) {
                        //sessionId过期
                        mBankCardView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mBankCardView.getActivity(), LoginActivity.class);
                        mBankCardView.getActivity().startActivity(intent);
                    } else {
                        mBankCardView.showError(message);
                    }

                } else {
                    mBankCardView.showNetError();
                }
            }


            public void onFailure(Call<JsonObjectResult<UserInfo>> call, Throwable t) {
                mBankCardView.showNetError();
            }
        });
    }
}
