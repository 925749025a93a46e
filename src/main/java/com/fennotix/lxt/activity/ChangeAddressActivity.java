package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.SaveValueToShared;

/**
 * 收货地址：收货人、联系电话、地址、邮编保存在本地（没有修改地址的接口）
 */
public class ChangeAddressActivity extends BaseToolBarActivity {

    private static final String[] KEYS = {"address_name", "address_phone", "address", "postcode"};
    private EditText[] mEdits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "收货地址");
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
            for (int i = 0; i < KEYS.length; i++) {
                SaveValueToShared.saveDataToSharedpreference(this, KEYS[i], mEdits[i].getText().toString().trim());
            }
            showToast("保存成功");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
