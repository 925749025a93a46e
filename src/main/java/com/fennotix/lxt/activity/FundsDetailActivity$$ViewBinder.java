/*
 * Connects FundsDetailActivity to its layout. bind looks up the AniViewLayout and the
 * pull-to-refresh list by id and stores them in the activity; unbind clears both. No click
 * handlers are attached.
 */
package com.fennotix.lxt.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

public class FundsDetailActivity$$ViewBinder<T extends FundsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avl, "field 'aniViewLayout'");
    target.aniViewLayout = finder.castView(view, R.id.avl, "field 'aniViewLayout'");
    // findRequiredView fails if funds_recycler_view is missing from the layout.
    view = finder.findRequiredView(source, R.id.funds_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.funds_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.aniViewLayout = null;
    target.mRecyclerView = null;
  }
}
