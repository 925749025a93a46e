/*
 * Binds the toolbar_title view to WebViewActivity.toolbarTitle: bind looks it up as a required
 * view and casts it to the field's type, and unbind sets the field back to null.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class WebViewActivity$$ViewBinder<T extends com.fennotix.lxt.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
  }
}
