/*
 * Runs the second step of a password reset, taking the phone from ForgotActivity and sending a new
 * password for it. Commit is enabled only while both password fields have text. On tap it checks,
 * in order, that both fields are filled, that they match and that the password has the allowed
 * format. Only then is an MD5 hash of the trimmed password posted, and the activity finishes when
 * the server accepts it.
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
import com.fennotix.lxt.activity.ForgotActivity;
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

@EFragment(R.layout.fragment_forget_second_step)
public class ForgetSecondStepFragment extends BaseFragment {

    @App
    MainApp mainApp;
    @Bean
    NetHandler netHandler;

    @ViewById(R.id.et_psd)
    EditText etPsd;

    @ViewById(R.id.et_psd_qr)
    EditText etPsdQr;

    @ViewById(R.id.bt_commit)
    Button btCommit;

    /**
     * Accepts 6 to 16 ASCII letters or digits, e.g. "abc123" matches but "abc12" is too short and
     * "abc_123" has a disallowed character.
     */
    String psw_str = "^[A-Z0-9a-z]{6,16}$";
    String phone;
    /**
     * Holds the MD5 hash of the trimmed password from the last submit.
     */
    String mUserPassword;

    @AfterViews
    void afterViews() {
        // Reads the phone set by the first step before this fragment was shown.
        phone = ((ForgotActivity)getActivity()).getPhone();
        btCommit.setClickable(false);
    }

    @Click
    void btCommit() {

        if(checkCommitInfo()) {
            // The request is queued first, and then the soft keyboard is hidden.
            findPassword();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @AfterTextChange({2131624289, R.id.et_psd, R.id.et_psd_qr})
    void afterTextChangedOnYzm(Editable text, TextView hello) {

        // Commit is enabled only when both fields are non-empty, and the background image changes
        // to match.
        if(checkCouldCommit()) {
            btCommit.setClickable(true);
            btCommit.setBackgroundResource(R.mipmap.xiayibu_w);
        }else{
            btCommit.setClickable(false);
            btCommit.setBackgroundResource(R.mipmap.xiayibu_q_w);
        }
    }

    boolean checkCouldCommit() {
        // No trim here, so fields holding only spaces still enable the button.
        return !(TextUtils.isEmpty(etPsd.getText().toString()) || TextUtils.isEmpty(etPsdQr.getText()
                .toString()));
    }

    /**
     * Only the first failed check shows a toast; equality compares the untrimmed text, and the
     * pattern tests the trimmed confirmation, e.g. "abc123 " in both fields passes.
     */
    boolean checkCommitInfo() {
        boolean flag = false;
        if(TextUtils.isEmpty(etPsd.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.qtmm), Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(etPsdQr.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.qtqrmm), Toast.LENGTH_LONG).show();
        }else if(!etPsd.getText().toString().equals(etPsdQr.getText().toString())) {
            YToast.makeText(getActivity(), getString(R.string.mmbyz), Toast.LENGTH_LONG).show();
        }else {
            Pattern pattern_psw = Pattern.compile(psw_str);
            if (!pattern_psw.matcher(etPsdQr.getText().toString().trim()).matches()) {
                YToast.makeText(getActivity(), "密码格式为6-16个数字或字母, 输入有误!", Toast.LENGTH_LONG).show();
            }else {
                flag = true;
            }
        }
        return flag;
    }

    void findPassword() {

        // The password is trimmed and hashed before sending, so "abc123 " and "abc123" give the
        // same hash.
        mUserPassword = StringUtil.MD5Encode(etPsd.getText().toString().trim());
        Call<LxtObjectResult> call = netHandler.postFindPassword(phone, mUserPassword
                );
        call.enqueue(new Callback<LxtObjectResult>() {
            @Override
            public void onResponse(Response<LxtObjectResult> response, Retrofit retrofit) {
                if(netHandler.checkResult(getActivity(), response)) {

                    YToast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // On an accepted reply the server message is shown and the host activity
                    // closes, ending the reset flow.
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }
}
