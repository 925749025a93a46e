/*
 * Binds the home fragment's views and click handlers to a layout source. bind looks up each
 * required view by id, casts it into the matching target field, and attaches debounced click
 * listeners that forward to the fragment's location, initSpeech and onClick methods. unbind clears
 * the six view fields again.
 */
package com.fennotix.lxt.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class HomeFragment$$ViewBinder<T extends com.fennotix.lxt.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is missing from the
        // source or the view cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.home_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.home_recycler, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_maintop, "field 'mMainTop'");
        target.mMainTop = finder.castView(view, R.id.rl_maintop, "field 'mMainTop'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocationText'");
        target.mLocationText = finder.castView(view, R.id.tv_location, "field 'mLocationText'");
        view = finder.findRequiredView(source, R.id.home_ani, "field 'mAniLayout'");
        target.mAniLayout = finder.castView(view, R.id.home_ani, "field 'mAniLayout'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view = finder.findRequiredView(source, R.id.no_read, "field 'noRead'");
        target.noRead = finder.castView(view, R.id.no_read, "field 'noRead'");
        view = finder.findRequiredView(source, R.id.ll_location, "method 'location'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap starts the target screen once.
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
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here. The listeners set in bind stay on their views,
     * and the fragment no longer holds the destroyed view tree.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mMainTop = null;
        target.mLocationText = null;
        target.mAniLayout = null;
        target.mEtSearch = null;
        target.noRead = null;
    }
}
