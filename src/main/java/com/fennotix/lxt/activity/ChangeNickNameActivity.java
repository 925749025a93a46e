/*
 * Lets the user edit their nickname. The field is prefilled from the "nickName" preference, and
 * the save menu item sends the text through ChangeInfoPresenter. On success the presenter's
 * showData callback writes the value back to preferences, shows the message and closes the screen.
 * Errors only show a toast and leave the screen open for another try.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;

public class ChangeNickNameActivity extends BaseToolBarActivity implements ChangeInfoView {

  @Bind(R.id.et_nickname) EditText etNickname;

  private String mSessionId;
  private ChangeInfoPresenter mPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_nick_name);
    initToolbar(R.id.toolbar, R.id.toolbar_title, "更改昵称");
    // Binding must come before the etNickname.setText below, or the field would still be null.
    ButterKnife.bind(this);
    mSessionId = Utils.getSessionId(this);
    mPresenter = new ChangeInfoPresenter(this);
    etNickname.setText(SaveValueToShared.getStringValueFromSharedPreference(this, "nickName", ""));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.save, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    // Save sends the text exactly as typed, untrimmed, and then falls through to the superclass
    // handler.
    if (id == R.id.action_edit) {
      mPresenter.postChangeNickName(mSessionId, etNickname.getText().toString());
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void showData(String message) {
    // The preference is updated only after the presenter reports success. It stores the field's
    // current text through the application context, so the next open of this screen shows the new
    // nickname.
    SaveValueToShared.saveDataToSharedpreference(App.app, "nickName", etNickname.getText().toString());
    showToast(message);
    finish();
  }

  @Override public Activity getActivity() {
    return this;
  }

  @Override public void showError(int id) {
    showToast(id);
  }

  @Override public void showNetError() {
    showNetToast();
  }

  @Override public void showError(String message) {
    showToast(message);
  }
}
