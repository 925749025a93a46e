/*
 * RecyclerView adapter for a grid of image URLs. Each cell is a center-cropped ImageView built in
 * code and loaded with Picasso on bind. Taps go, with the cell's position, to an optional
 * listener.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.util.StringsUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 店铺相册的图片网格
 */
public class PicGridAdapter extends RecyclerView.Adapter<PicGridAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    /**
     * Optional; taps do nothing while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public PicGridAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    // 点击 Item 事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;

        /**
         * The ImageView is the whole cell.
         */
        public ViewHolder(ImageView itemView) {
            super(itemView);
            iv_pic = itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 2 dp of padding on each side gives a 4 dp gap between neighbouring cells.
        int padding = StringsUtil.dip2px(mContext, 2);
        imageView.setPadding(padding, padding, padding, padding);
        // Full column width and a fixed height of 120 dp, so every cell is the same size whatever
        // the image.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StringsUtil.dip2px(mContext, 120)));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picasso takes over the recycled ImageView, so a new load replaces any earlier request
        // for that view.
        Picasso.with(mContext).load(mList.get(position))
                .placeholder(R.drawable.loading_pictrue)
                .error(R.drawable.loading_pictrue)
                .into(holder.iv_pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped cell and the position it was bound to are passed on.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
