package com.fennotix.lxt.listenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

/**
 * Passes a list's scroll events on, and lets the pull-to-refresh start only while the list is at
 * its top, so scrolling back up inside the list does not refresh it.
 */
public class SwpipeListViewOnScrollListener implements AbsListView.OnScrollListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private AbsListView.OnScrollListener onScrollListener;

    public SwpipeListViewOnScrollListener(SwipeRefreshLayout swipeRefreshLayout, AbsListView.OnScrollListener onScrollListener) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The wrapped listener is optional; when it is null, events stop here.
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list counts as being at the top. Otherwise firstVisibleItem == 0 is not enough,
        // because the first row may be partly scrolled off; its top must also be at or below the
        // top padding.
        boolean atTop = view.getChildCount() == 0
                || (firstVisibleItem == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop());
        // Runs on every scroll event, so refresh is switched back on as soon as the list returns
        // to the top.
        swipeRefreshLayout.setEnabled(atTop);
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
