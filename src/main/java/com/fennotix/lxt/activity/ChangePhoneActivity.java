/*
 * Runs a two-step phone number change: the user first confirms the stored old number, which swaps
 * the verification panel for the new-number panel, then requests an SMS code for the new number
 * and submits it. getYZM stores the code session id returned by the server in mCodeSessionId and
 * starts a 60-second countdown on the request button. checkCode stops that countdown and sends the
 * code, number and session id for checking. Only when that check succeeds does it ask
 * ChangeInfoPresenter to change the phone under the login session id. Outcomes reach the
 * ChangeInfoView methods, and showData closes the screen.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.SessionId;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.Utils;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneActivity extends BaseToolBarActivity implements ChangeInfoView {
    @Bind(R.id.et_oldPhone)
    EditText etOldPhone;
    @Bind(R.id.bt_hqyzm)
    TextView btHqyzm;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.yzm)
    EditText yzm;
    @Bind(R.id.bt_save)
    Button btSave;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_oldPhone)
    TextView tvOldPhone;
    @Bind(R.id.ll_verification)
    LinearLayout llVerification;
    @Bind(R.id.ll_bindNewPhone)
    LinearLayout llBindNewPhone;
    private ChangeInfoPresenter mPresenter;
    private String mSessionId;
    /**
     * Stays empty until a code request succeeds, and savePhone will not check a code while it is
     * empty.
     */
    private String mCodeSessionId = "";
    private int count = 60; //获取验证码60秒倒计时
    Handler handler = new Handler();
    /**
     * Countdown step posted once a code is sent: each run shows count, decrements it and reposts
     * itself one second later. Starting from 60 it shows "60 S" down to "1 S". The run that starts
     * at 0 drops count to -1, so that same run restores the button's text, background and
     * clickability and resets count to 60, about 60 seconds after the first run.
     */
    Runnable setDjs = new Runnable() {
        public void run() {
            btHqyzm.setText(count + " S");
            btHqyzm.setBackgroundResource(R.drawable.button_gray_bg);
            count--;
            if (count < 0) {
                handler.removeCallbacks(setDjs);
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.get_check_code);
                btHqyzm.setBackgroundResource(R.color.white);
                count = 60;
            } else // 这里设置 1秒 的 时间间隔 ， 就是 1秒 时间 自动调其这个 Runnable 对象
            {
                handler.postDelayed(setDjs, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "验证手机号");
        mPresenter = new ChangeInfoPresenter(this);
        mSessionId = Utils.getSessionId(this);
        String phone = Utils.getPhone(this);
        // Masks the stored number as its first three characters, four asterisks and everything
        // from index 7, so 13812345678 becomes 138****5678. This needs a stored phone of at least
        // 7 characters, or substring throws.
        String showPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        tvOldPhone.setText(showPhone);
        // The screen starts on the old-number check; the new-number panel appears only after
        // verificationOldPhone succeeds.
        llBindNewPhone.setVisibility(View.GONE);
        llVerification.setVisibility(View.VISIBLE);

        // Pressing Done in the code field submits the same way as the save button. Returning true
        // consumes every editor action, not just Done.
        yzm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    savePhone();
                }
                return true;
            }
        });
    }

    @Override
    public void showData(String message) {
        showToast(message);
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showError(int id) {
        showToast(id);
    }

    @Override
    public void showNetError() {
        showNetToast();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @OnClick({R.id.bt_hqyzm, R.id.bt_verification, R.id.bt_save})
    public void onClick(View view) {
        // One handler serves all three buttons, matched by view id.
        switch (view.getId()) {
            //获取新手机验证码
            case R.id.bt_hqyzm:
                getYZM();
                break;
            case R.id.bt_verification:
                verificationOldPhone();
                break;
            case R.id.bt_save:
                savePhone();
                break;
        }
    }

    //验证原手机号
    private void verificationOldPhone() {
        // After trimming, the typed number must equal the stored phone exactly; only then are the
        // panels swapped and the toolbar title changed.
        String oldPhone = etOldPhone.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            showToast("原手机号输入不能为空");
            return;
        } else if (!oldPhone.equals(Utils.getPhone(this))) {
            showToast("原手机号输入错误");
            return;
        } else {
            llBindNewPhone.setVisibility(View.VISIBLE);
            llVerification.setVisibility(View.GONE);
            toolbarTitle.setText("绑定新手机号");
        }
    }

    //保存新绑定手机号
    private void savePhone() {
        String code = yzm.getText().toString().trim();
        String newPhone = etPhone.getText().toString().trim();
        // Anchored pattern: the whole trimmed input must be one of the listed prefixes followed by
        // the remaining digits, eleven digits in all.
        String phone_str = "(^(13\\d|14[57]|15[^4,\\D]|17[13678]|18\\d)\\d{8}|170[^346,\\D]\\d{7})$";
        Pattern pattern_phone = Pattern.compile(phone_str);
        if (!pattern_phone.matcher(newPhone).matches()) {
            showToast("手机号码填写有误");
            return;
        } else if (TextUtils.isEmpty(newPhone)) {
            showToast("新手机号输入不能为空");
            return;
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码输入不能为空");
            return;
        } else if ("".equals(mCodeSessionId)) {
            showToast("请重新获取验证码");
        } else {
            checkCode(newPhone, code);

        }
    }

    //获取验证码
    public void getYZM() {
        String newPhone = etPhone.getText().toString().trim();
        // The button stays unclickable until the request fails, the server rejects it, the
        // countdown ends or checkCode resets it. This blocks overlapping code requests.
        btHqyzm.setClickable(false);
        Call<JsonObjectResult<SessionId>> call = App.service.getMobileCode(newPhone);
        call.enqueue(new Callback<JsonObjectResult<SessionId>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<SessionId>> call, Response<JsonObjectResult<SessionId>> response) {
                // Any HTTP status other than 200 is treated as a network problem and re-enables
                // the button without starting the countdown.
                if (response.code() != 200) {
                    btHqyzm.setText(R.string.get_check_code);
                    btHqyzm.setClickable(true);
                    showNetToast();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    // Success is signalled by a success string of "0" in the body; any other value
                    // shows the server's message and restores the button.
                    if (success.equals("0")) {
                        SessionId sessionId = response.body().getData();
                        mCodeSessionId = sessionId.getSessionId();
                        LogCat.d("getMobileCode " + sessionId);
                        showToast("发送成功");
                        handler.post(setDjs);
                    } else {
                        btHqyzm.setText(R.string.get_check_code);
                        btHqyzm.setClickable(true);
                        showToast(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<SessionId>> call, Throwable t) {
                btHqyzm.setText(R.string.get_check_code);
                btHqyzm.setClickable(true);
                showNetToast();
            }
        });
    }

    //检查验证码
    private void checkCode(final String phone, String code) {
        // Stops and resets the countdown before checking, so the user can request a fresh code if
        // this check fails.
        handler.removeCallbacks(setDjs);
        count = 60;
        btHqyzm.setText(R.string.get_check_code);
        btHqyzm.setClickable(true);
        // Uses the session id from the last successful code request, so the code must belong to
        // that request.
        Call<JsonObjectResult> call = App.service.getCheckCode(code, phone, mCodeSessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if (response.code() != 200) {
                    showNetToast();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // The change is sent with the login session id, not the code session id.
                        mPresenter.postChangePhone(mSessionId, phone);
                    } else {
                        showToast(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                showNetToast();
            }
        });
    }
}
