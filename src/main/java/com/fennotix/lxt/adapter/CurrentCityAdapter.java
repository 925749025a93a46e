/*
 * Lists cities in a RecyclerView as fixed-size tiles whose width, height and text size are derived
 * once from the screen size. The constructor computes those sizes. onBindViewHolder applies them
 * to each row's city text view, sets the city name and routes taps, by position, to the listener
 * given to setOnRecyclerViewListener.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.Area;
import com.fennotix.lxt.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前所有城市列表适配器
 */
public class CurrentCityAdapter extends RecyclerView.Adapter<CurrentCityAdapter.ViewHolder> {
    private List<Area> mList = new ArrayList<>();
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int cityWidth;
    private int cityTextSize;
    private int cityHeight;
    private int[] size;

    public CurrentCityAdapter(Context context, List<Area> list) {
        this.mContext = context;
        this.mList = list;
        // 获取屏幕分辨率
        size = Utils.getScreenSize(mContext);
        //根据屏幕分辨率来确定每个城市item的宽度、高度、文字大小
        cityWidth = size[0] / 3 - mContext.getResources().getDimensionPixelOffset(R.dimen.choose_city_item_margin);
        // With size[0] = 1080 and a 30-pixel margin, the width is 1080 / 3 - 30 = 330, the height
        // 110 and the text size 16. Integer division truncates each step.
        cityHeight = cityWidth / 3;
        cityTextSize = cityWidth / 20;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener Listener) {
        this.mOnItemClickListener = Listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //动态设置每个城市item的宽度、高度、文字大小
        RelativeLayout.LayoutParams cityLp = new RelativeLayout.LayoutParams(cityWidth, cityHeight);
        holder.city.setLayoutParams(cityLp);
        holder.city.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) reads the value as scaled pixels, while the width and height
        // above are raw pixels.
        holder.city.setTextSize(cityTextSize);
        holder.city.setText(mList.get(position).getArea_name());
        // The padding is in pixels and is set on the row root on each bind.
        holder.recentCity.setPadding(20, 10, 0, 10);
        holder.city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnRecyclerViewListener to have been called before any tap; the
                // position is the one captured at bind time.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.city)
        TextView city;
        RelativeLayout recentCity;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root view of item_city must be a RelativeLayout, or this cast throws
            // ClassCastException.
            recentCity = (RelativeLayout) view;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
