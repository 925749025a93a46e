/*
 * Binds YYDBActivity's toolbar title, toolbar and container layout from the given source, failing
 * if any id is absent; unbind clears the same three fields, and no click handlers are attached.
 */
package com.fennotix.lxt.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class YYDBActivity$$ViewBinder<T extends YYDBActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_yydb, "field 'llYydb'");
    target.llYydb = finder.castView(view, R.id.ll_yydb, "field 'llYydb'");
  }

  /**
   * Run after bind, this releases only these three field references.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.llYydb = null;
  }
}
