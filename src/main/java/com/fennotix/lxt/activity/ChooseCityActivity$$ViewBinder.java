/*
 * Wires the activity's layout into ChooseCityActivity's fields: bind looks up seven required views
 * by id, casts them into fields, and gives the two panel header layouts a click listener that
 * forwards to the activity's onClick; unbind clears the same seven fields.
 */
package com.fennotix.lxt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of these ids fails here instead of leaving a
   * field null; the string names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCounty'");
    target.tvCounty = finder.castView(view, R.id.tv_current_city, "field 'tvCounty'");
    view = finder.findRequiredView(source, R.id.rv_current_city, "field 'rvCounty'");
    target.rvCounty = finder.castView(view, R.id.rv_current_city, "field 'rvCounty'");
    view = finder.findRequiredView(source, R.id.ll_current_city, "field 'llCounty' and method 'onClick'");
    target.llCounty = finder.castView(view, R.id.ll_current_city, "field 'llCounty'");
    // The debouncing listener drops a second tap that comes in the same burst, so one tap toggles
    // the county panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_choose_county, "field 'imgChooseCounty'");
    target.imgChooseCounty = finder.castView(view, R.id.img_choose_county, "field 'imgChooseCounty'");
    view = finder.findRequiredView(source, R.id.img_hot_city, "field 'mImgHotCity'");
    target.mImgHotCity = finder.castView(view, R.id.img_hot_city, "field 'mImgHotCity'");
    view = finder.findRequiredView(source, R.id.rv_hot_city, "field 'mRvHotCity'");
    target.mRvHotCity = finder.castView(view, R.id.rv_hot_city, "field 'mRvHotCity'");
    view = finder.findRequiredView(source, R.id.ll_hot_city, "field 'mLlHotCity' and method 'onClick'");
    target.mLlHotCity = finder.castView(view, R.id.ll_hot_city, "field 'mLlHotCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvCounty = null;
    target.rvCounty = null;
    target.llCounty = null;
    target.imgChooseCounty = null;
    target.mImgHotCity = null;
    target.mRvHotCity = null;
    target.mLlHotCity = null;
  }
}
