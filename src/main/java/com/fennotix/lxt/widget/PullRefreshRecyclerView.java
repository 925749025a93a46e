/*
 * Wraps a RecyclerView that it creates itself in a pull-to-refresh layout and adds load-more at
 * the end of the list. A scroll listener calls loadMore once the last item is visible, guarded by
 * three flags. isLoadMore is set here and stays set until the caller calls setLoadMoreCompleted.
 * hasMore is cleared by the caller when no pages remain. isRefresh is controlled through
 * setIsRefresh and stopRefresh. A LinearLayoutManager or a subclass of it must be installed, for
 * example through setLinearLayout, because load-more is checked only for that manager type.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class PullRefreshRecyclerView extends SwipeRefreshLayout {

    private RecyclerView mRecyclerView;
    private RefreshLoadMoreListener mListener;
    /**
     * While true, reaching the end never loads more; stopRefresh clears it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Starts true. While false, reaching the end triggers nothing.
     */
    private boolean hasMore = true;

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new SwipeRefreshLayoutOnRefresh(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a forward scroll loads more, and only once at a time, never during a refresh.
                if (!(layoutManager instanceof LinearLayoutManager) || (dx <= 0 && dy <= 0)
                        || isRefresh || isLoadMore || !hasMore) {
                    return;
                }
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 20 items, the load starts once position 19 is visible.
                if (lastVisibleItem >= layoutManager.getItemCount() - 1) {
                    // Set before the listener is called, so further scroll events during the load
                    // do not start a second one.
                    isLoadMore = true;
                    loadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        this.mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Disabling the layout turns off the pull gesture.
        setEnabled(enable);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Calls the listener directly. It neither sets isRefresh nor shows the refresh indicator.
     */
    public void refresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void loadMore() {
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        isRefresh = false;
        setRefreshing(false);
    }

    /**
     * 加载更多完成
     */
    public void setLoadMoreCompleted() {
        isLoadMore = false;
    }

    public interface RefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
