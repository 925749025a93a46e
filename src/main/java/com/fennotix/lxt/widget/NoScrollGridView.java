/*
 * A GridView measured to the full height of all its rows, so that an enclosing scroll container
 * does the scrolling.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部内容的高度测量
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry. With AT_MOST the grid sizes itself to its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
