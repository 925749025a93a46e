/*
 * Binds the img_welcome view to WelcomeActivity.imgWelcome as a required view on bind, and sets
 * the field back to null on unbind.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class WelcomeActivity$$ViewBinder<T extends com.fennotix.lxt.activity.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_welcome, "field 'imgWelcome'");
    target.imgWelcome = finder.castView(view, R.id.img_welcome, "field 'imgWelcome'");
  }

  @Override public void unbind(T target) {
    target.imgWelcome = null;
  }
}
