/*
 * Connects ForgetActivitySecond to its layout. bind stores the password and confirm fields in the
 * activity and sends taps on the commit button to commit through a debouncing listener that drops
 * rapid repeat taps. unbind clears the two fields.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class ForgetActivitySecond$$ViewBinder<T extends ForgetActivitySecond> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_psd, "field 'mEditPsd'");
    target.mEditPsd = finder.castView(view, R.id.et_psd, "field 'mEditPsd'");
    view = finder.findRequiredView(source, R.id.et_psd_ensure, "field 'mEditPsdEnsure'");
    target.mEditPsdEnsure = finder.castView(view, R.id.et_psd_ensure, "field 'mEditPsdEnsure'");
    // The commit button is looked up only to attach its listener; the activity keeps no field for
    // it.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditPsd = null;
    target.mEditPsdEnsure = null;
  }
}
