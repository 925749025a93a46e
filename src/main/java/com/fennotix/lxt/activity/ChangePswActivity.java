/*
 * Changes the account password. onClick validates the three inputs and compares the MD5 of the
 * typed old password with the stored password. It then checks the new password's format and sends
 * both MD5 values with the login session id through ChangeInfoPresenter. Outcomes reach the
 * ChangeInfoView methods; on success showData stores the new MD5 under "userPsd" and closes the
 * screen.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;
import com.fennotix.lxt.util.Utils;

import java.util.regex.Pattern;

public class ChangePswActivity extends BaseToolBarActivity implements ChangeInfoView {
    @Bind(R.id.et_oldPsw)
    EditText etOldPsw;
    @Bind(R.id.et_newPsw)
    EditText etNewPsw;
    @Bind(R.id.et_confire_newPsw)
    EditText etConfireNewPsw;
    private ChangeInfoPresenter mPresenter;
    private String mSessionId;
    /**
     * Kept in a field so showData, which receives only a message, can store the hash of the
     * submitted password.
     */
    private String mNewPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_psd);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "修改密码");
        mPresenter = new ChangeInfoPresenter(this);
        mSessionId = Utils.getSessionId(this);
        // Done on the confirm field submits the same way as the save button; returning true
        // consumes every editor action.
        etConfireNewPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick();
                }
                return true;
            }
        });
    }

    @OnClick(R.id.bt_save)
    public void onClick() {
        String oldPsw = etOldPsw.getText().toString().trim();
        mNewPsw = etNewPsw.getText().toString().trim();
        String conNewPsw = etConfireNewPsw.getText().toString().trim();
        // Both hashes are computed before validation, even for empty input, and only the hashes
        // are passed to the presenter.
        String oldPsd = StringsUtil.GetMD5Code(oldPsw);
        String newPsd = StringsUtil.GetMD5Code(mNewPsw);
        if (TextUtils.isEmpty(oldPsw)) {
            showToast("原密码输入不能为空");
            return;
        } else if (TextUtils.isEmpty(mNewPsw)) {
            showToast("新密码输入不能为空");
            return;
        } else if (TextUtils.isEmpty(conNewPsw)) {
            showToast("确认新密码输入不能为空");
            return;
        } else if (!mNewPsw.equals(conNewPsw)) {
            showToast("两次密码不一致");
            return;
        } else if (!oldPsd.equals(Utils.getPassword(this))) {
            showToast("原密码错误");
            return;
        } else {
            // The format check runs last, after the old password is confirmed: 6 to 16 ASCII
            // letters or digits. For example, "abc123" passes, while "abc12" or "abc 1234" fails.
            Pattern pattern_npsd = Pattern.compile("^[A-Z0-9a-z]{6,16}$");
            if (!pattern_npsd.matcher(mNewPsw).matches()) {
                showToast("请填写6-16位字母或数字的组合");
                return;
            } else {
                mPresenter.postChangePassword(oldPsd, newPsd, mSessionId);
            }
        }
    }


    @Override
    public void showData(String message) {
        showToast(message);
        SaveValueToShared.saveDataToSharedpreference(this, "userPsd", StringsUtil.GetMD5Code(mNewPsw));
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
}
