/*
 * When the swipe gesture fires, starts a refresh on the PullRefreshRecyclerView, setting its
 * refreshing flag first so that gestures arriving during a running refresh are ignored.
 */
package com.fennotix.lxt.widget;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新监听
 */
public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener{
	
	PullRefreshRecyclerView mPullRefreshRecyclerView;
	
	public SwipeRefreshLayoutOnRefresh(PullRefreshRecyclerView pullRefreshRecyclerView){
		this.mPullRefreshRecyclerView = pullRefreshRecyclerView;
	}

	@Override
	public void onRefresh() {
		if(!mPullRefreshRecyclerView.isRefresh()){
			mPullRefreshRecyclerView.setIsRefresh(true);
			mPullRefreshRecyclerView.refresh();
		}
	}

}
