package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 修改生日（yyyy-MM-dd）；服务器修改成功后才写入本地
 */
public class ChangeBirthdayActivity extends BaseToolBarActivity implements ChangeInfoView {

    private DatePicker mDatePicker;
    private String mSessionId;
    private String mBirthday;
    private ChangeInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_birthday);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "修改生日");
        mSessionId = Utils.getSessionId(this);
        mPresenter = new ChangeInfoPresenter(this);
        mDatePicker = (DatePicker) findViewById(R.id.dp_birthday);
        // 已保存的生日作为初始日期，没有或格式不对时用今天
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(Utils.getBirthDay(this)));
            mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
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
            mBirthday = String.format(Locale.CHINA, "%04d-%02d-%02d", mDatePicker.getYear(),
                    mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            mPresenter.postChangeBirthday(mSessionId, mBirthday);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showData(String message) {
        SaveValueToShared.saveDataToSharedpreference(App.app, "birthday", mBirthday);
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
