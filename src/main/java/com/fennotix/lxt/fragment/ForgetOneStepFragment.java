/*
 * Runs the first step of a password reset, sending an SMS code to the entered phone and verifying
 * it before handing over to the second step. Requesting a code stores the session id from the
 * reply, and that id is then sent with the code check, so the check depends on an earlier
 * successful request. A Handler-driven countdown keeps the request button disabled for about a
 * minute after a successful send. On successful verification it gives the phone to ForgotActivity
 * and asks that activity to show the next fragment.
 */
package com.fennotix.lxt.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.ForgotActivity;
import com.fennotix.lxt.model.SessionID;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.widget.AniViewLayout;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EFragment(R.layout.fragment_forget_one_step)
public class ForgetOneStepFragment extends BaseFragment {

    @App
    MainApp mainApp;

    @Bean
    NetHandler netHandler;

    @ViewById(R.id.et_phone)
    EditText etPhone;

    @ViewById(R.id.bt_next_step)
    Button btNextStep;

    @ViewById(R.id.bt_hqyzm)
    Button btHqyzm;

    @ViewById(R.id.yzm)
    EditText yzm;

    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;

    /**
     * Null until getMobileCode succeeds; checkCode sends whatever value is held at that moment.
     */
    String sessionId;

    @AfterViews
    void afterView() {
        // Next stays disabled until the code field holds non-blank text.
        btNextStep.setClickable(false);
    }

    /**
     * Seconds left in the resend countdown; setDjs counts it down and puts it back to 60.
     */
    int i = 60;
    /**
     * A Handler built with no arguments posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    @AfterTextChange(R.id.yzm)
    void afterTextChangedOnYzm(Editable text, TextView hello) {
        LogCat.d("afterTextChangedOnYzm " + hello.getText().toString());
        // Blank or whitespace-only input disables Next and switches it to the inactive background.
        if (!TextUtils.isEmpty(hello.getText().toString().trim())) {
            btNextStep.setClickable(true);
            btNextStep.setBackgroundResource(R.mipmap.xiayibu_w);
        } else {
            btNextStep.setClickable(false);
            btNextStep.setBackgroundResource(R.mipmap.xiayibu_q_w);
        }
    }

    @Click
    void btNextStep() {
        LogCat.d("下一步点击");
        // Disabled to block repeated taps; it is enabled again on a validation failure here or in
        // either checkCode callback.
        btNextStep.setClickable(false);
        String phone = etPhone.getText().toString().trim();
        String code = yzm.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            YToast.makeText(getActivity(), getString(R.string.qtxdhhmhyzm),
                    Toast.LENGTH_LONG).show();
            btNextStep.setClickable(true);
            return;
        }
        checkCode(phone, code);
    }

    @Click
    void btHqyzm() {
        LogCat.d("获取验证码点击");
        // Stays unclickable through a successful send until the countdown finishes; it is enabled
        // again on an empty phone, a rejected reply or a failure.
        btHqyzm.setClickable(false);
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            btHqyzm.setClickable(true);
            YToast.makeText(getActivity(), getString(R.string.qtxdhhm),
                    Toast.LENGTH_LONG).show();
            return;
        }
        getMobileCode(phone);
    }

    // 验证码倒计时，每秒刷新一次按钮文字
    Runnable setDjs = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run shows "60S" and sets i to 59, and so on down to "0S", after
            // which i is -1, so the button and its text are restored and i goes back to 60.
            btHqyzm.setText(i + "S");
            i--;
            if (i < 0) {
                handler.removeCallbacks(setDjs);
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.hqyzm);
                i = 60;
            } else {
                handler.postDelayed(setDjs, 1000);
            }
        }
    };

    void getMobileCode(String mobile) {
        // Status 5 is set before the request and status 4 in both callbacks.
        aniViewLayout.setStatue(5);
        Call<LxtObjectResult<SessionID>> call = netHandler.getMobileCode(mobile);
        call.enqueue(new Callback<LxtObjectResult<SessionID>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<SessionID>> response,
                                   Retrofit retrofit) {
                aniViewLayout.setStatue(4);
                // On a rejected reply the button is enabled again and no countdown starts.
                if (!netHandler.checkResult(getContext(), response)) {
                    btHqyzm.setClickable(true);
                    return;
                }
                // The countdown starts only after an accepted reply, and the button stays disabled
                // until it ends.
                handler.post(setDjs);
                SessionID sessionID = response.body().getData();
                sessionId = sessionID.getSessionID();
                LogCat.d("getMobileCode " + sessionID.getSessionID());
                YToast.makeText(getActivity(), "发送成功", Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onFailure(Throwable t) {
                aniViewLayout.setStatue(4);
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.hqyzm);
                YToast.makeText(getActivity(),getString(R.string.server_connect_fail),Toast.LENGTH_LONG).show();
            }
        });
    }

    void checkCode(String mobile, final String code) {
        LogCat.d("checkCode");
        Call<LxtObjectResult> call = netHandler
                .getCheckCode(mobile, code, sessionId);
        call.enqueue(new Callback<LxtObjectResult>() {
            @Override
            public void onResponse(Response<LxtObjectResult> response,
                                   Retrofit retrofit) {
                // Next is enabled again whatever the result, so a failed check can be retried.
                btNextStep.setClickable(true);
                if (netHandler.checkResult(getContext(), response)) {
                    YToast.makeText(getActivity(), "验证成功",
                            Toast.LENGTH_LONG).show();
                    ((ForgotActivity) getActivity()).setPhone(mobile);
                    ((ForgotActivity) getActivity()).setOneSecondFragment();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                btNextStep.setClickable(true);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

}
