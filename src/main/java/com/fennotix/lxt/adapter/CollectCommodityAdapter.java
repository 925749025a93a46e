/*
 * Shows commodity entries in a RecyclerView, each row with an image, name, current price,
 * struck-through original price and sold count. onCreateViewHolder inflates hot_sale_item and
 * binds the row's views through ButterKnife. onBindViewHolder fills them from mList and forwards
 * row taps, by position, to the listener set with setOnRecyclerViewListener.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CollectCommodityAdapter extends RecyclerView.Adapter<CollectCommodityAdapter.ViewHolder> {
    private List<StoreModel.CommodityListEntity> mList = new ArrayList<>();
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private ViewHolder mViewHolder;
    private String mStoreId;

    public CollectCommodityAdapter(Context context, List<StoreModel.CommodityListEntity> list) {
        // Keeps a reference to the caller's list rather than a copy, so the caller's changes show
        // once the adapter is notified.
        this.mList = list;
        this.mContext = context;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener Listener) {
        this.mOnItemClickListener = Listener;
    }

    @Override
    public CollectCommodityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_sale_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        mViewHolder = viewHolder;
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(CollectCommodityAdapter.ViewHolder holder, final int position) {
        // The position is captured when the row is bound and the listener is replaced on each
        // bind; a tap while no listener is set is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        String price = mList.get(position).getPrice();
        String nowPrice = mList.get(position).getNowPrice();
        String imgURL = mList.get(position).getImageURL();
        String name = mList.get(position).getName();
        String num = mList.get(position).getNum();
        holder.tvCommodityName.setText(name);
        holder.tvNowPrice.setText(nowPrice);
        holder.tvShopPrice.setText("原价￥" + price);
        // Paint.setFlags sets the paint's whole flag set to the strike-through flag, which draws
        // the original price crossed out.
        holder.tvShopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvAmount.setText("已售" + num + "份");
        // The same loading_default image shows while the picture loads and when the load fails.
        Picasso.with(mContext)
                .load(imgURL)
                .placeholder(R.mipmap.loading_default)
                .error(R.mipmap.loading_default)
                .into(holder.imgActivityPic);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_activity_pic)
        ImageView imgActivityPic;
        @Bind(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @Bind(R.id.tv_now_price)
        TextView tvNowPrice;
        @Bind(R.id.tv_shop_price)
        TextView tvShopPrice;
        @Bind(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from the row view, matching each annotation's id.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
