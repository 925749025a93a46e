/*
 * Binds the layout views of ChangePhoneActivity to its fields and routes three buttons' clicks
 * into its single onClick(View), which then dispatches by view id. bind must run before the
 * activity touches any bound field, and unbind clears those fields afterwards.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ViewBinder<T> {
  /**
   * Each required lookup throws if the id is missing from source, so the layout must contain every
   * id listed here. castView converts the found View to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_oldPhone, "field 'etOldPhone'");
    target.etOldPhone = finder.castView(view, R.id.et_oldPhone, "field 'etOldPhone'");
    view = finder.findRequiredView(source, R.id.bt_hqyzm, "field 'btHqyzm' and method 'onClick'");
    target.btHqyzm = finder.castView(view, R.id.bt_hqyzm, "field 'btHqyzm'");
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap on this button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_oldPhone, "field 'tvOldPhone'");
    target.tvOldPhone = finder.castView(view, R.id.tv_oldPhone, "field 'tvOldPhone'");
    view = finder.findRequiredView(source, R.id.ll_verification, "field 'llVerification'");
    target.llVerification = finder.castView(view, R.id.ll_verification, "field 'llVerification'");
    view = finder.findRequiredView(source, R.id.ll_bindNewPhone, "field 'llBindNewPhone'");
    target.llBindNewPhone = finder.castView(view, R.id.ll_bindNewPhone, "field 'llBindNewPhone'");
    // This button gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_verification, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etOldPhone = null;
    target.btHqyzm = null;
    target.etPhone = null;
    target.yzm = null;
    target.btSave = null;
    target.toolbarTitle = null;
    target.tvOldPhone = null;
    target.llVerification = null;
    target.llBindNewPhone = null;
  }
}
