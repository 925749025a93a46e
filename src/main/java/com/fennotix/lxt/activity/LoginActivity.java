/*
 * Login screen: checks that phone and password are filled in, hands them to LoginPresenter and
 * reacts to its callbacks. On success it posts a LoginEvent, links the saved user name to the
 * Umeng push service as an alias, enables push and closes. It registers with the default EventBus
 * in onCreate and unregisters in onDestroy, and refills the phone field from saved settings on
 * creation, on restart and on each RegisterEvent.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.event.RegisterEvent;
import com.fennotix.lxt.mvp.presenter.LoginPresenter;
import com.fennotix.lxt.mvp.view.LoginView;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.Utils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆
 */

public class LoginActivity extends BaseActivity implements LoginView {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Created in onCreate with this activity as its view; it receives credentials only after both
     * empty checks in login pass.
     */
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        mPresenter = new LoginPresenter(this);

        initEdit();
    }

    /**
     * Called again from onRestart and on RegisterEvent, so the saved phone reloads after
     * returning to this screen; only the password's digest is saved, so the password is typed.
     */
    private void initEdit() {
        etPhone.setText(Utils.getPhone(this));

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action starts a login, but returning true consumes
                // every editor action on the password field.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    login();
                return true;
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the phone field has text: it appears after one
                // digit is typed and hides once clean empties the field.
                if (etPhone.getText().length() != 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

        // Repeated here so the icon matches the prefilled phone, since setText above runs before
        // this watcher is attached.
        if (etPhone.getText().length() != 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bt_login)
    public void login() {
        // The phone is checked first, so with both fields empty only the user-name prompt shows.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showToast("请填写用户名！");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            showToast("请填写密码!");
        } else {
            mPresenter.login(etPhone.getText().toString(), etPassword.getText().toString());
        }
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.iv_clear)
    public void clean() {
        etPhone.setText("");
    }

    @OnClick(R.id.tv_register)
    public void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.tv_forget)
    public void forget() {
        startActivity(new Intent(this, ForgetActivity.class));
    }

    @Override
    public void showNetError() {
        showNetToast();
    }

    @Override
    public void showError(String message) {
        LogCat.i("LoginActivity message=" + message);
        showToast(message);
    }

    @Override
    public void loginSuccess() {
        //登录成功后发送消息
        EventBus.getDefault().post(new LoginEvent());

        String userName = Utils.getUserName(this);

        /**
         * 保存别名到Umeng以关联推送
         */
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // An empty saved user name skips the alias; push is enabled either way.
        if (!"".equals(userName)) {
            mPushAgent.setAlias(userName, "LXT_User");
        }
        mPushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(String registrationId) {
                LogCat.i("device_token=" + registrationId);
            }
        });
        // Closes at once; the device-token callback may arrive later and only logs.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initEdit();
    }

    /**
     * POSTING runs this on the posting thread, and initEdit changes views, so the event must be
     * posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RegisterEvent event) {
        LogCat.i("LoginActivity receive RegisterEvent");
        initEdit();
    }
}
