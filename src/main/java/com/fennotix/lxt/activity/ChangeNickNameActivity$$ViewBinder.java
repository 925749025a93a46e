/*
 * Binds ChangeNickNameActivity's nickname field to etNickname for ButterKnife and nulls it again
 * in unbind. Binding fails if the layout has no view with that id.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class ChangeNickNameActivity$$ViewBinder<T extends ChangeNickNameActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = (EditText) finder.castView(view, R.id.et_nickname, "field 'etNickname'");
  }

  @Override
  public void unbind(T target) {
    target.etNickname = null;
  }
}
