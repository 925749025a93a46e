/*
 * Caches the seven views of one home list item row, an image and six text fields, so the code that
 * binds the row reads them through the getters instead of searching the view tree on every bind.
 * Each lookup happens once, in the constructor, and the getters return those same instances for
 * the holder's life.
 */
package com.fennotix.lxt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;

/**
 * HomePop
 */
public class HomePopViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivActIamge;
    private TextView tvActName;
    private TextView tvActTitle;
    private TextView tvActNum;
    private TextView tvActDistance;
    private TextView tvPrice;
    private TextView tvShopPrice;

    public HomePopViewHolder(View itemView) {
        super(itemView);
        ivActIamge = itemView.findViewById(R.id.iv_act_iamge);
        tvActName = itemView.findViewById(R.id.tv_act_name);
        tvActTitle = itemView.findViewById(R.id.tv_act_title);
        tvActNum = itemView.findViewById(R.id.tv_act_num);
        tvActDistance = itemView.findViewById(R.id.tv_act_distance);
        // The two price views use the ids price and shop_price, not the tv_act_ prefix of the
        // others, so a layout change must keep those ids.
        tvPrice = itemView.findViewById(R.id.price);
        tvShopPrice = itemView.findViewById(R.id.shop_price);

    }

    public ImageView getIvActIamge() {
        return ivActIamge;
    }

    public TextView getTvActName() {
        return tvActName;
    }

    public TextView getTvActTitle() {
        return tvActTitle;
    }

    public TextView getTvActNum() {
        return tvActNum;
    }

    public TextView getTvActDistance() {
        return tvActDistance;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvShopPrice() {
        return tvShopPrice;
    }
}
