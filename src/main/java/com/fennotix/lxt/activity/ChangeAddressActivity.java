package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;

/**
 * 收货地址：收货人、联系电话、地址、邮编；服务器修改成功后才写入本地
 */
public class ChangeAddressActivity extends BaseToolBarActivity implements ChangeInfoView {

    private static final String[] KEYS = {"address_name", "address_phone", "address", "postcode"};
    private EditText[] mEdits;
    private String mSessionId;
    private ChangeInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "收货地址");
        mSessionId = Utils.getSessionId(this);
        mPresenter = new ChangeInfoPresenter(this);
        mEdits = new EditText[]{(EditText) findViewById(R.id.et_address_name), (EditText) findViewById(R.id.et_address_phone),
                (EditText) findViewById(R.id.et_address), (EditText) findViewById(R.id.et_postcode)};
        for (int i = 0; i < KEYS.length; i++) {
            mEdits[i].setText(SaveValueToShared.getStringValueFromSharedPreference(this, KEYS[i], ""));
        }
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
            mPresenter.postChangeAddress(mSessionId, text(0), text(1), text(2), text(3));
        }
        return super.onOptionsItemSelected(item);
    }

    private String text(int i) {
        return mEdits[i].getText().toString().trim();
    }

    @Override
    public void showData(String message) {
        for (int i = 0; i < KEYS.length; i++) {
            SaveValueToShared.saveDataToSharedpreference(App.app, KEYS[i], text(i));
        }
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
