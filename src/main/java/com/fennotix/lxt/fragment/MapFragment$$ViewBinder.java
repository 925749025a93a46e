/*
 * Connects MapFragment's views to its fields and click handlers. bind looks up four views in
 * source by id, stores three of them in the target's fields and gives two of them debounced click
 * listeners that call showList and cvRight. unbind nulls the three fields again. Each required
 * lookup fails with the quoted description when its id is absent, so the layout must hold all four
 * views.
 */
package com.fennotix.lxt.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.fennotix.lxt.R;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.type_main, "field 'mButtonMain' and method 'showList'");
    target.mButtonMain = finder.castView(view, R.id.type_main, "field 'mButtonMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showList();
      }
    });
    view = finder.findRequiredView(source, R.id.type_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.type_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cv_right, "method 'cvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cvRight();
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mButtonMain = null;
    target.mRecyclerView = null;
  }
}
