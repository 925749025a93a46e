/*
 * Registers a new account from a phone number, an SMS code, a password and an invite code.
 * getCheckCode checks the phone and asks the server for a code, then keeps the returned session id
 * and starts a 60-second countdown on the button. ivSaoma opens the scanner, whose result fills
 * the invite field. commitRegister validates the passwords and posts everything with that session
 * id. On success the page stores the hashed password, finishes and posts a RegisterEvent.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.RegisterEvent;
import com.fennotix.lxt.mvp.model.SessionId;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseToolBarActivity {
    /**
     * Request code that onActivityResult uses to recognise the scanner's result.
     */
    public static final int CODE_SCAN = 1010;

    // BindView
    @Bind(R.id.et_phone) EditText mPhoneEdit;
    @Bind(R.id.et_check_code) EditText mCheckEdit;
    @Bind(R.id.bt_hqyzm) Button yzmButton;
    @Bind(R.id.tv_yqm) EditText mYqmEdit;
    @Bind(R.id.toolbar_title) TextView toolbarTitle;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.iv_saoma) ImageView ivSaoma;
    @Bind(R.id.et_psd) EditText etPsd;
    @Bind(R.id.et_psd_ensure) EditText etPsdEnsure;
    @Bind(R.id.bt_commit) Button btCommit;


    /**
     * Seconds left on the countdown. The value 60 means idle, and both the phone watcher and the
     * countdown reset rely on that.
     */
    private int count = 60;
    /**
     * Created on the UI thread, so the countdown runnable runs there and may update yzmButton.
     */
    Handler handler = new Handler();
    private String mYqm ="", mPhone = "";
    /**
     * Passwords must be 6 to 16 ASCII letters or digits, e.g. abc123 passes while abc12 and
     * abc_123 fail.
     */
    private String psw_str = "^[A-Z0-9a-z]{6,16}$";
    /**
     * Session id returned with the SMS code. commitRegister sends it back, so it stays null until
     * a code request succeeds.
     */
    private String mSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        //初始化标题栏
        initToolbar(R.id.toolbar, R.id.toolbar_title,  R.string.register_account);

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
                    // Editing the phone turns the button back on after getCheckCode disabled it,
                    // but never in the middle of a countdown.
                    yzmButton.setClickable(true);
                }
            }
        });

        etPsdEnsure.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the confirm-password keyboard submits. The listener returns
                // true for every action, so each one is consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitRegister();
                }
                return true;
            }
        });

    }

    /**
     * 扫描
     */
    @OnClick(R.id.iv_saoma)
    void ivSaoma() {
        // 打开扫描界面扫描条形码或二维码
        Intent intent = new Intent(this, ScanActivity.class);
        startActivityForResult(intent, CODE_SCAN);
    }


    /**
     * 获取验证码
     */
    @OnClick(R.id.bt_hqyzm)
    public void getCheckCode() {
        LogCat.d("获取验证码点击");
        // Disabled first so that taps during validation and the request do nothing. The network
        // callbacks turn it back on when a request fails.
        yzmButton.setClickable(false);

        mPhone = mPhoneEdit.getText().toString().trim();
        // Eleven digits starting with 1 whose second digit is 3 to 9, e.g. 13812345678 matches and
        // 12812345678 does not.
        String phone_str = "^1[3-9]\\d{9}$";
        Pattern pattern_phone = Pattern.compile(phone_str);/*创建Pattern*/

        if (!pattern_phone.matcher(mPhone).matches()) {
            showToast("手机号码填写有误");

        } else if (!TextUtils.isEmpty(mPhone)) {
            getMobileCode(mPhone);

        } else {
            yzmButton.setClickable(true);
            showToast(R.string.enter_phonenum);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SCAN) {
            LogCat.i("resultCode=" + resultCode);
            if (resultCode == RESULT_OK) {
                // 处理扫描结果（在界面上显示）
                String result = data.getExtras().getString("result");
                // 取二维码链接中的参数部分，从中解析邀请码
                if(result.split("[?]").length!=1){
                    // Keeps only what follows the first '?', e.g. page?inviteId=88&src=app becomes
                    // inviteId=88&src=app. Text without a '?' skips this step and stays whole.
                    result=result.split("[?]")[1];
                }
                String[] results=result.split("&");
                // Any part containing inviteId or inviteID has that key stripped, so inviteId=88
                // gives 88. The last such part wins, and with none the result keeps the text from
                // before the loop.
                for (String rst:results) {
                    if(rst.contains("inviteId")){
                        result=rst.replace("inviteId=","");
                    }else if(rst.contains("inviteID")){
                        result=rst.replace("inviteID=","");
                    }
                }
                mYqmEdit.setText("");
                mYqmEdit.setText(result);
                mYqm=result;
            }
        }
    }


    /**
     * 网络请求，请求验证码数据
     */
    private void getMobileCode(String phone) {
        Call<JsonObjectResult<SessionId>> call = App.service.getMobileCode(phone);
        call.enqueue(new Callback<JsonObjectResult<SessionId>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<SessionId>> call, Response<JsonObjectResult<SessionId>> response) {
                // Any HTTP status other than 200 restores the button label and clickability so the
                // user can try again.
                if (response.code() != 200) {
                    yzmButton.setText(R.string.get_check_code);
                    yzmButton.setClickable(true);
                    showNetToast();
                    return;
                }

                String success = response.body().getSuccess();
                String message = response.body().getMessage();
                // The server reports success as the string "0". Only then is the session id kept
                // and the countdown started.
                if (success.equals("0")) {
                    SessionId sessionId = response.body().getData();
                    mSessionId = sessionId.getSessionId();
                    LogCat.d("getMobileCode "  + mSessionId);

                    showToast("发送成功");
                    // post runs setDjs at once, so the button shows 60 S right away.
                    handler.post(setDjs);
                } else {
                    yzmButton.setText(R.string.get_check_code);
                    yzmButton.setClickable(true);
                    showToast(message);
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

    Runnable setDjs = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run shows 60 S and leaves 59, and a tick follows every second.
            // After 0 S is shown, count drops to -1, the button is reset and count returns to 60.
            yzmButton.setText(count+" S");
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also receives the RegisterEvent this page posts after a successful registration, because it
     * stays registered until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RegisterEvent registerEvent) {
        LogCat.i("RegisterActivity receive RegisterEvent");
        finish();
    }

    /**
     * 注册  提交
     */
    @OnClick(R.id.bt_commit)
    public void commitRegister(){

        StringsUtil.hideKeyboard(RegisterActivity.this); //隐藏输入法
        // Nothing is sent unless both password fields are filled, equal and well formed.
        if (checkCommitInfo()) {

            // Only the MD5 hash of the trimmed password is sent and later stored.
            final String mUserPassword = StringsUtil.GetMD5Code(etPsd.getText().toString().trim());
            String code = mCheckEdit.getText().toString().trim();
            mYqm = mYqmEdit.getText().toString().trim();

            // mPhone holds the number captured by the last getCheckCode call, not the field's
            // current text, and mSessionId comes from that same code request.
            Call<JsonObjectResult> call = App.service.postUserRegister(mYqm, mPhone, mUserPassword, code,mSessionId);
            call.enqueue(new Callback<JsonObjectResult>() {
                @Override
                public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                    if (response.code() != 200) {
                        showNetToast();
                        return;
                    }

                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        showToast("注册成功" );
                        //保存密码
                        SaveValueToShared.saveDataToSharedpreference(RegisterActivity.this, "userPsd", mUserPassword);
                        // 关闭注册页
                        finish();
                        // Posted after finish so that subscribed screens can react. This page also
                        // receives it while still registered, and that calls finish again.
                        EventBus.getDefault().post(new RegisterEvent());

                    } else {
                        LogCat.i("register message=" + message);
                        showToast(message);
                    }

                }

                @Override
                public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                    showNetToast();

                }
            });

        }
    }

    /**
     * 判断用户输入的信息
     */
    boolean checkCommitInfo(){
        // The checks run in order and stop at the first failure, which shows one toast. Only a
        // pair that is non-empty, identical and matches psw_str returns true.
        boolean info = false;
        //密码
        if (TextUtils.isEmpty(etPsd.getText().toString())) {
            showToast("请填写密码");
        //确认密码
        } else if (TextUtils.isEmpty(etPsdEnsure.getText().toString())) {
            showToast("请填写确认密码");
            //判断两次密码是否一样
        } else if (!etPsd.getText().toString().equals(etPsdEnsure.getText().toString())) {
            showToast("密码不一致，请重新填写！");
        //判断密码位数，是否在6-16位之间
        } else {
            Pattern pattern_psw = Pattern.compile(psw_str);/*创建Pattern*/
            // The pattern is tested on the trimmed confirm text, e.g. two fields both holding "
            // abc123" are equal and pass once trimmed.
            if (pattern_psw.matcher(etPsdEnsure.getText().toString().trim()).matches()==false) {

                showToast("密码格式为6-16个数字或字母, 输入有误!");

            } else {
                info = true;
            }

        }

        return info;
    }

}
