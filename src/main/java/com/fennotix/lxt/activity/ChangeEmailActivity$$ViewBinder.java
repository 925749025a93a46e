/*
 * Binds ChangeEmailActivity's email field to etEmail for ButterKnife and nulls it again in unbind.
 * Binding fails if the layout has no view with that id.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class ChangeEmailActivity$$ViewBinder<T extends ChangeEmailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.et_email, "field 'etEmail'");
  }

  @Override
  public void unbind(T target) {
    target.etEmail = null;
  }
}
