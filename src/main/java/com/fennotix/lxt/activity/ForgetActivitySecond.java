/*
 * Second step of password recovery: takes the phone number handed over by ForgetActivity, checks
 * the new password and its confirmation, and submits them. commit runs checkCommitInfo, converts
 * the password with StringsUtil.GetMD5Code and posts the phone and the converted value. On success
 * it saves that value under userPsd, finishes, and posts ForgetEvent so the first step closes too.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.ForgetEvent;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetActivitySecond extends BaseToolBarActivity {
    @Bind(R.id.et_psd)
    EditText mEditPsd;
    @Bind(R.id.et_psd_ensure)
    EditText mEditPsdEnsure;

    private String mPhone;

    //密码匹配规则
    private String psw_str = "^[A-Z0-9a-z]{6,16}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_activity_second);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.find_psd);
        getIntentData();
    }

    private void getIntentData() {
        mPhone = getIntent().getStringExtra("phone");
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: empty password, empty
     * confirmation, mismatch, then format. Equality compares the raw text while the format test
     * trims it. So ' abc123' typed the same in both fields passes, and commit also trims before
     * converting.
     */
    boolean checkCommitInfo() {
        if (TextUtils.isEmpty(mEditPsd.getText().toString())) {
            showToast("请填写密码");
            return false;
        } else if (TextUtils.isEmpty(mEditPsdEnsure.getText().toString())) {
            showToast("请填写确认密码");
            return false;
        } else if (!mEditPsd.getText().toString().equals(mEditPsdEnsure.getText().toString())) {
            showToast("密码不一致，请重新填写！");
            return false;
        } else {
            //校验密码的正则
            Pattern pattern_psw = Pattern.compile(psw_str);
            if (!pattern_psw.matcher(mEditPsdEnsure.getText().toString().trim()).matches()) {
                showToast("密码格式为6-16个数字或字母, 输入有误!");
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.bt_commit)
    public void commit() {
        StringsUtil.hideKeyboard(this);
        if (!checkCommitInfo()) {
            return;
        } else {
//            加密处理
            String mUserPassword = StringsUtil.GetMD5Code(mEditPsd.getText().toString().trim());
            // mPhone comes from the 'phone' extra that ForgetActivity sets after its code check.
            Call<JsonObjectResult> call = App.service.postFindPassword(mPhone, mUserPassword);
            call.enqueue(new Callback<JsonObjectResult>() {
                @Override
                public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                    if(response.code() != 200){
                        showNetToast();
                    }else{
                        String success = response.body().getSuccess();
                        String message = response.body().getMessage();
                        if(success.equals("0")){
                            showToast("修改成功");
                            // The stored value is the converted password, not what was typed.
                            SaveValueToShared.saveDataToSharedpreference(ForgetActivitySecond.this,
                                    "userPsd", mUserPassword);
                            //关闭本页并通知上一步页面关闭
                            finish();
                            // ForgetActivity's subscriber finishes it, so the user lands on
                            // whatever screen opened the recovery flow.
                            EventBus.getDefault().post(new ForgetEvent());
                        }else{
                            LogCat.i("register message=" + message);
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
}
