/*
 * Lets the user edit their email. The field is prefilled from the "email" preference, and the save
 * menu item sends the text through ChangeInfoPresenter. On success the presenter's showData
 * callback writes the value back to preferences, shows the message and closes the screen. Errors
 * only show a toast and leave the screen open for another try.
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

public class ChangeEmailActivity extends BaseToolBarActivity implements ChangeInfoView {

  @Bind(R.id.et_email) EditText etEmail;

  private String mSessionId;
  private ChangeInfoPresenter mPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_email);
    initToolbar(R.id.toolbar, R.id.toolbar_title, "更改邮箱");
    // Binding must come before the etEmail.setText below, or the field would still be null.
    ButterKnife.bind(this);
    mSessionId = Utils.getSessionId(this);
    mPresenter = new ChangeInfoPresenter(this);
    etEmail.setText(SaveValueToShared.getStringValueFromSharedPreference(this, "email", ""));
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
      mPresenter.postChangeEmail(mSessionId, etEmail.getText().toString());
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void showData(String message) {
    // The preference is updated only after the presenter reports success. It stores the field's
    // current text through the application context, so the next open of this screen shows the new
    // email.
    SaveValueToShared.saveDataToSharedpreference(App.app, "email", etEmail.getText().toString());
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
