/*
 * Binds the city text view of CurrentCityAdapter.ViewHolder from a row view and sets it back to
 * null on unbind; binding throws an exception naming the field when R.id.city is missing.
 */
package com.fennotix.lxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class CurrentCityAdapter$ViewHolder$$ViewBinder<T extends CurrentCityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
  }

  @Override public void unbind(T target) {
    target.city = null;
  }
}
