/*
 * Connects CollectShopFragment to its layout with ButterKnife. bind finds the collect_recycler and
 * avl views in source, casts each to its field's type and stores it in mCollectRecycler and mAvl.
 * unbind nulls both fields again.
 */
package com.fennotix.lxt.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

public class CollectShopFragment$$ViewBinder<T extends com.fennotix.lxt.fragment.CollectShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing, findRequiredView fails and names the field in its message.
    view = finder.findRequiredView(source, R.id.collect_recycler, "field 'mCollectRecycler'");
    target.mCollectRecycler = finder.castView(view, R.id.collect_recycler, "field 'mCollectRecycler'");
    view = finder.findRequiredView(source, R.id.avl, "field 'mAvl'");
    target.mAvl = finder.castView(view, R.id.avl, "field 'mAvl'");
  }

  @Override public void unbind(T target) {
    target.mCollectRecycler = null;
    target.mAvl = null;
  }
}
