/*
 * RecyclerView adapter that shows the "name" of each map as a white, padded TextView and reports
 * taps to one optional listener. Rows are built in code, and ViewHolder only keeps that TextView.
 * Each bind sets the text and attaches a new click listener.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotix.lxt.util.StringsUtil;

import java.util.List;
import java.util.Map;

/**
 * 地图页的子分类列表，数据项的键为"id"和"name"
 */
public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; MapFragment builds a new adapter for each child list.
     */
    private List<Map<String, String>> mList;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MapListAdapter(Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.mList = list;
    }

    // 点击 Item 事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Can be called before or after the adapter is attached, because the field is read at click
     * time.
     */
    public void setOnItemListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        /**
         * Takes the TextView itself, since onCreateViewHolder uses it as the whole row.
         */
        public ViewHolder(TextView itemView) {
            super(itemView);
            tv_name = itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        int padding = StringsUtil.dip2px(mContext, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(Color.WHITE);
        // RecyclerView.LayoutParams is needed because the row is a direct child of the
        // RecyclerView.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(mList.get(position).get("name"));
        // The listener is replaced on every bind, so a recycled row reports the position of its
        // latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The view passed on is the tapped row.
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
