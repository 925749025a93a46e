/*
 * ButterKnife binder for RegisterActivity. bind finds each required view by id, casts it to the
 * field's type and stores it on the target. For the code button, the scan icon and the submit
 * button it also installs click listeners that call getCheckCode, ivSaoma and commitRegister. The
 * description string passed with each lookup only appears in the error raised when an id is
 * missing or the view has the wrong type.
 */
package com.fennotix.lxt.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

/**
 * Bind 工具类
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.et_phone, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'mCheckEdit'");
    target.mCheckEdit = finder.castView(view, R.id.et_check_code, "field 'mCheckEdit'");
    // This view is both a field and a click target, so the listener is attached to the view just
    // found before the local variable is reused.
    view = finder.findRequiredView(source, R.id.bt_hqyzm, "field 'yzmButton' and method 'getCheckCode'");
    target.yzmButton = finder.castView(view, R.id.bt_hqyzm, "field 'yzmButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yqm, "field 'mYqmEdit'");
    target.mYqmEdit = finder.castView(view, R.id.tv_yqm, "field 'mYqmEdit'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_saoma, "field 'ivSaoma' and method 'ivSaoma'");
    target.ivSaoma = finder.castView(view, R.id.iv_saoma, "field 'ivSaoma'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivSaoma();
      }
    });
    view = finder.findRequiredView(source, R.id.et_psd, "field 'etPsd'");
    target.etPsd = finder.castView(view, R.id.et_psd, "field 'etPsd'");
    view = finder.findRequiredView(source, R.id.et_psd_ensure, "field 'etPsdEnsure'");
    target.etPsdEnsure = finder.castView(view, R.id.et_psd_ensure, "field 'etPsdEnsure'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'commitRegister'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commitRegister();
      }
    });
  }

  /**
   * Clears all ten fields set in bind. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPhoneEdit = null;
    target.mCheckEdit = null;
    target.yzmButton = null;
    target.mYqmEdit = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivSaoma = null;
    target.etPsd = null;
    target.etPsdEnsure = null;
    target.btCommit = null;
  }
}
