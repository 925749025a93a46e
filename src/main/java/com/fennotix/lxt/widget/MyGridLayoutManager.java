/*
 * A GridLayoutManager that reports vertical scrolling as impossible, so the RecyclerView using it
 * does not scroll vertically by itself.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 城市网格：不自行滚动，所有行都排出（高度随内容），随外层列表一起滚动
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
