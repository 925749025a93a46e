/*
 * Binds the RecyclerView with id pic_recycler into ShopDetailPicActivity.mRecyclerView when bind
 * runs, and sets that field back to null in unbind; no click listeners are attached.
 */
package com.fennotix.lxt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class ShopDetailPicActivity$$ViewBinder<T extends ShopDetailPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.pic_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
