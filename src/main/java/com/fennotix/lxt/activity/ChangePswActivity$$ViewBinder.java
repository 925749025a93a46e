/*
 * Binds the three password fields of ChangePswActivity and sends save-button clicks to its
 * no-argument onClick; unbind clears the three fields.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class ChangePswActivity$$ViewBinder<T extends ChangePswActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from source, and castView casts the view to the
    // field's EditText type.
    view = finder.findRequiredView(source, R.id.et_oldPsw, "field 'etOldPsw'");
    target.etOldPsw = finder.castView(view, R.id.et_oldPsw, "field 'etOldPsw'");
    view = finder.findRequiredView(source, R.id.et_newPsw, "field 'etNewPsw'");
    target.etNewPsw = finder.castView(view, R.id.et_newPsw, "field 'etNewPsw'");
    view = finder.findRequiredView(source, R.id.et_confire_newPsw, "field 'etConfireNewPsw'");
    target.etConfireNewPsw = finder.castView(view, R.id.et_confire_newPsw, "field 'etConfireNewPsw'");
    // The save button has no field, only a debounced listener that ignores clicks arriving before
    // it re-enables itself.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etConfireNewPsw = null;
  }
}
