/*
 * Connects CommentFragment to its layout with ButterKnife. bind finds the comment_recycler and avl
 * views in source, casts each to its field's type and stores them in mCommentRecycler and
 * mAniViewLayout.
 */
package com.fennotix.lxt.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

public class CommentFragment$$ViewBinder<T extends com.fennotix.lxt.fragment.CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_recycler, "field 'mCommentRecycler'");
    target.mCommentRecycler = finder.castView(view, R.id.comment_recycler, "field 'mCommentRecycler'");
    view = finder.findRequiredView(source, R.id.avl, "field 'mAniViewLayout'");
    target.mAniViewLayout = finder.castView(view, R.id.avl, "field 'mAniViewLayout'");
  }

  /**
   * Nulls both view fields, so the fragment no longer holds the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mCommentRecycler = null;
    target.mAniViewLayout = null;
  }
}
