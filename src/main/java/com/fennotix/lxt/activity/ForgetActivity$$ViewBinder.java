/*
 * Connects ForgetActivity to its layout. bind stores the phone field, the code field and the
 * get-code button in the activity. It sends taps on the get-code and next-step buttons to
 * getCheckCode and next through debouncing listeners. unbind clears the three fields but leaves
 * the listeners on the views.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.et_phone, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'mCheckEdit'");
    target.mCheckEdit = finder.castView(view, R.id.et_check_code, "field 'mCheckEdit'");
    // The get-code button is stored in yzmButton and also given a click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.bt_hqyzm, "field 'yzmButton' and method 'getCheckCode'");
    target.yzmButton = finder.castView(view, R.id.bt_hqyzm, "field 'yzmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCheckCode();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next_step, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEdit = null;
    target.mCheckEdit = null;
    target.yzmButton = null;
  }
}
