/*
 * Shows the signed-in user's balance on a wealth-centre tab and sends each tap to an account
 * screen, or to login first when there is no session id. After the views are bound, it fetches the
 * user info from the server, stores the balance in shared preferences and then formats the stored
 * value into tvLebi, so the label always reads from preferences rather than from the response. Its
 * EventBus registration in afterViews is paired with unregistration in onDestroyView. A LoginEvent
 * re-reads the stored balance, and an UpdateLebe event fetches it again from the server.
 */
package com.fennotix.lxt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.BindBankCardActivity;
import com.fennotix.lxt.activity.FundsDetailActivity;
import com.fennotix.lxt.activity.InviteCodeActivity;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.activity.MyFriendsCirclesActivity;
import com.fennotix.lxt.activity.WithdrawsCashActivity;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.event.UpdateLebe;
import com.fennotix.lxt.mvp.model.UserInfo;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.TipEditText;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_cfzx)
public class CfzxFragment extends BaseFragment implements View.OnClickListener {

    @ViewById(R.id.ted_tixian)
    Button tedTiXian;

    @ViewById(R.id.ted_flmx)
    Button tedFlmx;

    @ViewById(R.id.ted_zjmx)
    Button tedZjmx;

    @ViewById(R.id.ted_friends_circles)
    TipEditText tedFC;

    @ViewById(R.id.tv_title)
    TextView tvTitle;

    @ViewById(R.id.ted_wdyqm)
    TipEditText tedWdyqm;

    @ViewById(R.id.ted_wdym)
    TipEditText tedWdym;

    @ViewById(R.id.ted_bdyhk)
    TipEditText tedBdyhk;

    @ViewById(R.id.tv_lebi)
    TextView tvLebi;

    @AfterViews
    void afterViews() {
        initView();
        getUserInfo();
        // These four views go through onClick below, which checks the session once for all of
        // them; the other three rows use @Click methods that each check it themselves.
        tedTiXian.setOnClickListener(this);
        tedFlmx.setOnClickListener(this);
        tedZjmx.setOnClickListener(this);
        tedFC.setOnClickListener(this);

        // Registered last, after the request is queued; greenrobot EventBus throws if the same
        // subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // afterViews registers again when the shared tab is added to a later MainActivity
        EventBus.getDefault().unregister(this);
    }

    void initView() {
        tvTitle.setText(getString(R.string.wealth_centent));
    }

    @Click
    void tedWdyqm() {
        // No session id means the user is sent to LoginActivity with request code 5000 instead of
        // the target screen; the other handlers repeat the same check and code.
        if (TextUtils.isEmpty(Utils.getSessionId(mThis))) {
            startActivityForResult(new Intent(mThis, LoginActivity.class), 5000);
            return;
        }
        startActivity(new Intent(mThis, InviteCodeActivity.class));
    }

    @Click
    void tedWdym() {
        if (TextUtils.isEmpty(Utils.getSessionId(mThis))) {
            startActivityForResult(new Intent(mThis, LoginActivity.class), 5000);
            return;
        }
        startActivity(new Intent(mThis, MyFriendsCirclesActivity.class));
    }

    @Click
    void tedBdyhk() {
        if (TextUtils.isEmpty(Utils.getSessionId(mThis))) {
            startActivityForResult(new Intent(mThis, LoginActivity.class), 5000);
            return;
        }
        startActivity(new Intent(mThis, BindBankCardActivity.class));
    }

    @Override
    public void onClick(View v) {

        // A single login check placed before the switch guards every button routed here.
        if (TextUtils.isEmpty(Utils.getSessionId(mThis))) {
            startActivityForResult(new Intent(mThis, LoginActivity.class), 5000);
            return;
        }
        // This local, taken from getActivity(), hides the field of the same name for the rest of
        // the method.
        Activity mThis = getActivity();

        switch (v.getId()) {
            // 提现
            case R.id.ted_tixian:

                // 未绑定银行卡时先去绑定
                if ("0".equals(SaveValueToShared.getStringValueFromSharedPreference(mThis, "bankCardNum", ""))) {
                    YToast.makeText(getActivity(), "请绑定银行卡", Toast.LENGTH_LONG).show();
                    // The session was checked above, so this call always reaches
                    // BindBankCardActivity.
                    tedBdyhk();
                } else {
                    mThis.startActivity(new Intent(mThis, WithdrawsCashActivity.class));
                }


                break;
            // 返利
            case R.id.ted_flmx:

                // FundsDetailActivity serves both lists; the string extra "type" is "1" for
                // rebates here and "0" for the funds flow below.
                mThis.startActivity(new Intent(mThis, FundsDetailActivity.class).putExtra("type", "1"));
                break;
            // 流水
            case R.id.ted_zjmx:

                Intent intent = new Intent(mThis, FundsDetailActivity.class).putExtra("type", "0");
                mThis.startActivity(intent);
                break;
            // 朋友圈
            case R.id.ted_friends_circles:
                mThis.startActivity(new Intent(mThis, MyFriendsCirclesActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * 接收用户事件，登录状态变化时刷新乐币显示
     *
     * @param event LoginEvent
     */
    @Subscribe
    public void onEvent(LoginEvent event) {

        LogCat.i("LoginEvent");
        resetView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLebe event) {

        // Delivered on the main thread and fetches the balance again from the server, unlike the
        // LoginEvent handler.
        getUserInfo();
    }

    void resetView() {
        // The stored balance must parse as a double and is divided by 100 and shown with two
        // decimals, e.g. "12345" gives "123.45" and "5" gives "0.05"; without a session the label
        // is "0".
        if (!TextUtils.isEmpty(Utils.getSessionId(mThis)))
            tvLebi.setText(new DecimalFormat("0.00").format(Double.valueOf(SaveValueToShared.getStringValueFromSharedPreference(mThis, "balance", "0")) / 100));
        else
            tvLebi.setText("0");
    }

    void getUserInfo() {

        // The request is sent even with an empty session id; checkResult decides from the reply
        // whether to show anything.
        Call<JsonObjectResult<UserInfo>> call = App.service.getUserInfo(Utils.getSessionId(mThis));
        call.enqueue(new Callback<JsonObjectResult<UserInfo>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<UserInfo>> call, Response<JsonObjectResult<UserInfo>> response) {
                if (checkResult(response)) {
                    // Any exception while reading the body or saving is swallowed, so resetView
                    // still runs and shows the previously stored balance.
                    try {
                        UserInfo userInfo = response.body().getData();
                        SaveValueToShared.saveDataToSharedpreference(mThis, "balance", userInfo.getBalance());
                    } catch (Exception e) {
                    }
                    resetView();
                }
            }

            // A network failure is ignored and the label keeps its last value.
            @Override
            public void onFailure(Call<JsonObjectResult<UserInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * 同NetHandler.checkResult：出错时提示，session过期时去登录
     */
    boolean checkResult(Response<JsonObjectResult<UserInfo>> response) {
        // A non-200 code gives a connection toast, success "1" shows the server message, and "2"
        // asks the user to log in again; any other value, e.g. "0", returns true.
        if (response.code() != 200) {
            YToast.makeText(mThis, getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            return false;
        } else if ("1".equals(response.body().getSuccess())) {
            YToast.makeText(mThis, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        } else if ("2".equals(response.body().getSuccess())) {
            YToast.makeText(mThis, "请重新登录", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(mThis, LoginActivity.class), 5000);
            return false;
        }
        return true;
    }

}
