/*
 * Runs the second registration step: it collects a user name and a password typed twice, checks
 * them, and posts a Reg built from them plus the phone and invite id read from RegActivity. Text
 * watchers on the three fields enable btCommit only while all three are non-empty. The click then
 * runs the stricter checkCommitInfo before regForServer. The password goes to the server as
 * StringUtil.MD5Encode output, while autoLogin on success gets the plain trimmed text.
 */
package com.fennotix.lxt.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.RegActivity;
import com.fennotix.lxt.model.Reg;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.StringUtil;

import java.util.regex.Pattern;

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

@EFragment(R.layout.fragment_reg_second_step)
public class RegSecondStepFragment extends BaseFragment {
    @App
    MainApp mainApp;
    @Bean
    NetHandler netHandler;

    @ViewById(R.id.bt_commit)
    Button btCommit;
    @ViewById(R.id.et_user_name)
    EditText etUserName;
    @ViewById(R.id.et_psd)
    EditText etPsd;
    @ViewById(R.id.et_psd_qr)
    EditText etPsdQr;

    String mUserName;
    String mUserPassword;
    String inviteID;
    String phone;//手机号

    /**
     * The name allows 5 to 15 ASCII letters or digits, and the password 6 to 16. For example
     * "abc12" passes, while "abc1" (too short) and "abc_12" (underscore) fail.
     */
    String name_str = "^[A-Z0-9a-z]{5,15}$";
    String psw_str = "^[A-Z0-9a-z]{6,16}$";


    @AfterViews
    void afterViews() {
        // Read once when the views are built, so later changes in RegActivity are not seen here.
        phone = ((RegActivity) getActivity()).getPhone();
        inviteID = ((RegActivity) getActivity()).getInviteID();

        // Kept unclickable until afterTextChangedOnYzm finds all three fields filled.
        btCommit.setClickable(false);
    }

    @Click
    void btCommit() {
        if(checkCommitInfo()) {
            regForServer();

            //隐藏输入法
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden after the request has been queued, so the call does not wait
            // for the reply.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @AfterTextChange({R.id.et_user_name, R.id.et_psd, R.id.et_psd_qr})
    void afterTextChangedOnYzm(Editable s, TextView tv) {
        if(checkCouldCommit()) {
            btCommit.setClickable(true);
            btCommit.setBackgroundResource(R.mipmap.xiayibu_w);
        } else {
            btCommit.setClickable(false);
            btCommit.setBackgroundResource(R.mipmap.xiayibu_q_w);
        }
    }


    /**
     * Checks the raw text without trimming, so a field of spaces passes here but fails the pattern
     * checks in checkCommitInfo.
     */
    boolean checkCouldCommit() {
        if( TextUtils.isEmpty(etUserName.getText().toString())
                ||  TextUtils.isEmpty(etPsd.getText().toString())
                ||  TextUtils.isEmpty(etPsdQr.getText().toString())) {
            return false;
        }
        return true;
    }

    boolean checkCommitInfo() {
        if(TextUtils.isEmpty(etUserName.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.qtjyhm), Toast.LENGTH_LONG).show();
            return false;
        }

        if(TextUtils.isEmpty(etPsd.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.qtmm), Toast.LENGTH_LONG).show();
            return false;
        }

        if(TextUtils.isEmpty(etPsdQr.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.qtqrmm), Toast.LENGTH_LONG).show();
            return false;
        }

        // Compared untrimmed, so "abc123" and "abc123 " count as different. The pattern checks
        // below use trimmed text.
        if(!etPsd.getText().toString().equals(etPsdQr.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.mmbyz), Toast.LENGTH_LONG).show();
            return false;
        }

        Pattern pattern_name = Pattern.compile(name_str);
        Pattern pattern_psw = Pattern.compile(psw_str);
        if(!pattern_name.matcher(etUserName.getText().toString().trim()).matches() ) {
            YToast.makeText(getActivity(), "用户名格式为5-15个数字或字母, 输入有误!", Toast.LENGTH_LONG).show();
            return false;
        }else
        if(!pattern_psw.matcher(etPsdQr.getText().toString().trim()).matches()) {
            YToast.makeText(getActivity(), "密码格式为6-16个数字或字母, 输入有误!", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    void regForServer() {
        mUserName = etUserName.getText().toString().trim();
        // Both values are trimmed before use. Only the MD5Encode result is stored in mUserPassword
        // and sent.
        mUserPassword = StringUtil.MD5Encode(etPsd.getText().toString().trim());
        Reg reg = new Reg();
        reg.setInviteID(inviteID);
        reg.setPhone(phone);
        reg.setUserName(mUserName);
        reg.setPassword(mUserPassword);
        Call<LxtObjectResult> call = netHandler.postUserRegister(reg);
        call.enqueue(new Callback<LxtObjectResult>() {
            @Override
            public void onResponse(Response<LxtObjectResult> response, Retrofit retrofit) {
                if (getActivity() == null)
                    return;// the user has left the screen
                if(!netHandler.checkResult(getActivity(), response))
                    return;
                // Shows the server's message, then logs in with the phone and the plain password
                // read again from etPsd at callback time.
                YToast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                ((RegActivity) getActivity()).autoLogin(phone, etPsd.getText().toString().trim());
            }

            @Override
            public void onFailure(Throwable t) {
                // On a lost connection the user can tap commit again, since the button stays
                // enabled.
                if (getActivity() == null)
                    return;
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }
}
