/*
 * Binds the views of the discover layout to a DiscoverFragment and sends three clicks to its
 * methods. bind looks up each id in source and fills the five view fields. unbind later sets those
 * fields back to null. The fragment's reply handlers check for that null to tell that its views
 * are gone.
 */
package com.fennotix.lxt.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;
import com.fennotix.lxt.widget.expandview.ExpandTabView;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source; the quoted text only names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.no_read, "field 'noRead'");
    target.noRead = finder.castView(view, R.id.no_read, "field 'noRead'");
    view = finder.findRequiredView(source, R.id.ani_layout, "field 'mAniLayout'");
    target.mAniLayout = finder.castView(view, R.id.ani_layout, "field 'mAniLayout'");
    view = finder.findRequiredView(source, R.id.near_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.near_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'mExpandView'");
    target.mExpandView = finder.castView(view, R.id.expandtab_view, "field 'mExpandView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.et_search, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.ll_location, "method 'location'");
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap calls the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_speech, "method 'initSpeech'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSpeech();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_news, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.noRead = null;
    target.mAniLayout = null;
    target.mRecyclerView = null;
    target.mExpandView = null;
    target.mEdit = null;
  }
}
