/*
 * Binds CommentActivity's tab layout and view pager fields and clears them on unbind. Each lookup
 * throws if its id is missing, and castView casts to the field types.
 */
package com.fennotix.lxt.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fennotix.lxt.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_comment, "field 'mTlComment'");
    target.mTlComment = finder.castView(view, R.id.tl_comment, "field 'mTlComment'");
    view = finder.findRequiredView(source, R.id.vp_comment, "field 'mVpComment'");
    target.mVpComment = finder.castView(view, R.id.vp_comment, "field 'mVpComment'");
  }

  @Override public void unbind(T target) {
    target.mTlComment = null;
    target.mVpComment = null;
  }
}
