/*
 * Looks up three views of a home list row once, when the holder is built, and exposes each through
 * a getter for the code that binds it: an image, a relative layout and a linear layout.
 */
package com.fennotix.lxt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennotix.lxt.R;

/**
 * HomeRecommend
 */

public class HomeTjViewHolder extends RecyclerView.ViewHolder {
    private ImageView no_tuijian;
    private RelativeLayout no_pop;
    private LinearLayout head_tuijian_frame;

    public HomeTjViewHolder(View itemView) {
        super(itemView);
        // Any id missing from the inflated layout leaves its field null, and the getter then
        // returns that null.
        no_tuijian = itemView.findViewById(R.id.no_tuijian);
        no_pop = itemView.findViewById(R.id.no_pop);
        head_tuijian_frame = itemView.findViewById(R.id.head_tuijian_frame);
    }

    public ImageView getNo_tuijian() {
        return no_tuijian;
    }

    public RelativeLayout getNo_pop() {
        return no_pop;
    }

    public LinearLayout getHead_tuijian_frame() {
        return head_tuijian_frame;
    }
}
