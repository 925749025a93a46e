/*
 * First step of password recovery: the user asks for an SMS code for a phone number, then submits
 * the code for checking. getCheckCode disables the code button and calls getMobileCode. A
 * successful reply stores a session id and starts a 60 second countdown on the button. next passes
 * the phone and code to checkCode, which sends them with that session id and opens
 * ForgetActivitySecond on success. The activity stays registered on EventBus from onCreate to
 * onDestroy, so the second step's ForgetEvent can close it.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.ForgetEvent;
import com.fennotix.lxt.mvp.model.SessionId;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.StringsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetActivity extends BaseToolBarActivity {
    @Bind(R.id.et_phone)
    EditText mPhoneEdit;
    @Bind(R.id.et_check_code)
    EditText mCheckEdit;
    @Bind(R.id.bt_hqyzm)
    Button yzmButton;
    private String mSessionId;

    /**
     * Seconds left on the countdown. 60 means no countdown is running, and both the watcher and
     * setDjs rely on that.
     */
    private int count = 60;
    Handler handler = new Handler();
    /**
     * Each run shows the current count, decrements it and reschedules itself a second later.
     * Starting from 60 it shows 60 S down to 1 S. On the run that would show 0, count drops to -1,
     * so the label and clickability are restored at once and count goes back to 60.
     */
    Runnable setDjs = new Runnable() {
        @Override
        public void run() {
            yzmButton.setText(count + " S");
            count--;
            if (count < 0) {
                handler.removeCallbacks(setDjs);
                yzmButton.setClickable(true);
                yzmButton.setText(R.string.get_check_code);
                count = 60;
            } else {
                handler.postDelayed(setDjs, 1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.find_psd);
        //手机号变化后重新允许获取验证码
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // count is below 60 only while the countdown runs
                if (count == 60) {
                    yzmButton.setClickable(true);
                }
            }
        });
    }


    @OnClick(R.id.bt_next_step)
    public void next(){
        LogCat.d("下一步点击");
        StringsUtil.hideKeyboard(this);
        String phone = mPhoneEdit.getText().toString().trim();
        String code = mCheckEdit.getText().toString().trim();
        // Only emptiness is checked here; the code itself is verified by the server call in
        // checkCode.
        if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(code))
            showToast("请输入手机号码或者验证码");
        else
            checkCode(phone,code);
    }

    @OnClick(R.id.bt_hqyzm)
    public void getCheckCode(){
        LogCat.d("获取验证码点击");
        // The button is disabled before the request so repeat taps don't send another one. Every
        // path re-enables it except a reply whose success flag isn't '0'. That case leaves it off
        // until the phone text changes.
        yzmButton.setClickable(false);
        String phone = mPhoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            getMobileCode(phone);
        } else {
            yzmButton.setClickable(true);
            showToast(R.string.enter_phonenum);
        }
    }


    //获取验证码
    private void getMobileCode(String phone) {
        Call<JsonObjectResult<SessionId>> call = App.service.getMobileCode(phone);
        call.enqueue(new Callback<JsonObjectResult<SessionId>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<SessionId>> call, Response<JsonObjectResult<SessionId>> response) {
                if(response.code() != 200){
                    yzmButton.setText(R.string.get_check_code);
                    yzmButton.setClickable(true);
                    showNetToast();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    // A success flag of '0' means the code was sent, and the returned session id
                    // is kept for checkCode.
                    if(success.equals("0")){
                        SessionId sessionId = response.body().getData();
                        mSessionId = sessionId.getSessionId();
                        LogCat.d("getMobileCode success");
                        showToast("发送成功");
                        handler.post(setDjs);
                    }else{
                        yzmButton.setText(R.string.get_check_code);
                        showToast(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<SessionId>> call, Throwable t) {
                yzmButton.setText(R.string.get_check_code);
                yzmButton.setClickable(true);
                showNetToast();
            }
        });
    }

    //校验验证码
    private void checkCode(final String phone,String code) {
        yzmButton.setText(R.string.get_check_code);
        yzmButton.setClickable(true);
        // mSessionId is set only by a successful getMobileCode reply; before that, null is sent.
        Call<JsonObjectResult> call = App.service.getCheckCode(code,phone, mSessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    showNetToast();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        showToast("验证成功");
                        Intent intent = new Intent(ForgetActivity.this, ForgetActivitySecond.class);
                        // The phone is passed on because the next step submits it with the new
                        // password.
                        intent.putExtra("phone",phone);
                        startActivity(intent);
                    }else{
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


    /**
     * ForgetActivitySecond posts ForgetEvent after a successful reset, so this finishes the first
     * step too. POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ForgetEvent event) {
        LogCat.i("ForgetActivity receive RegisterEvent");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate; without it EventBus would keep delivering
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
    }


}
