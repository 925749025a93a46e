/*
 * Connects IndirectConnectionActivity to its layout: bind finds the recycler and the status layout
 * by id, casts each to its field type and stores it on the target, and unbind clears both
 * references.
 */
package com.fennotix.lxt.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

public class IndirectConnectionActivity$$ViewBinder<T extends IndirectConnectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.common_recycler, "field 'mCommonRecycler'");
        target.mCommonRecycler = finder.castView(view, R.id.common_recycler, "field 'mCommonRecycler'");
        view = finder.findRequiredView(source, R.id.avl, "field 'mAvl'");
        target.mAvl = finder.castView(view, R.id.avl, "field 'mAvl'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonRecycler = null;
        target.mAvl = null;
    }
}
