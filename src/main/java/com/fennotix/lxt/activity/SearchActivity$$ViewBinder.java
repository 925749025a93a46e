/*
 * Connects SearchActivity to its inflated layout. bind looks up five views by id, casts each one
 * to its field's type and stores it in the target. It then attaches click listeners to three more
 * views, which call cancel, onClick and clear on the target. Each quoted string names the field or
 * method that its lookup serves. unbind nulls only the five fields.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.rl_search, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.et_search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.ll_list, "field 'mListLayout'");
    target.mListLayout = finder.castView(view, R.id.ll_list, "field 'mListLayout'");
    view = finder.findRequiredView(source, R.id.no_histroy, "field 'mTvNoHis'");
    target.mTvNoHis = finder.castView(view, R.id.no_histroy, "field 'mTvNoHis'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    // DebouncingOnClickListener is ButterKnife's listener that filters rapid repeated taps, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.history_clean, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mSearchLayout = null;
    target.mListView = null;
    target.mEditSearch = null;
    target.mListLayout = null;
    target.mTvNoHis = null;
  }
}
