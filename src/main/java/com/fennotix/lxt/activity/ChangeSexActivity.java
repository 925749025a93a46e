package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;

/**
 * 修改性别（"1"男，"0"女）；服务器修改成功后才写入本地
 */
public class ChangeSexActivity extends BaseToolBarActivity implements ChangeInfoView {

    private RadioGroup mRgSex;
    private String mSessionId;
    private String mSex;
    private ChangeInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sex);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "修改性别");
        mSessionId = Utils.getSessionId(this);
        mPresenter = new ChangeInfoPresenter(this);
        mRgSex = (RadioGroup) findViewById(R.id.rg_sex);
        // 与用户信息页一致：不是"1"的都显示为女
        mRgSex.check("1".equals(Utils.getSex(this)) ? R.id.rb_male : R.id.rb_female);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_edit) {
            mSex = mRgSex.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "0";
            mPresenter.postChangeSex(mSessionId, mSex);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showData(String message) {
        SaveValueToShared.saveDataToSharedpreference(App.app, "sex", mSex);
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
}
