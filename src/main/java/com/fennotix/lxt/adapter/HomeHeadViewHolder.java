/*
 * Holds the banner view of a home list header row, looked up once when the holder is built and
 * handed out to whatever binds the row.
 */
package com.fennotix.lxt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennotix.lxt.R;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.CusConvenientBanner;

/**
 * HomeHead
 */
public class HomeHeadViewHolder extends RecyclerView.ViewHolder {

    private CusConvenientBanner banner;

    public HomeHeadViewHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
        // Utils.setLunBoImageHeight runs once per holder, before any binding.
        Utils.setLunBoImageHeight(banner);
    }

    public CusConvenientBanner getBanner() {
        return banner;
    }
}
