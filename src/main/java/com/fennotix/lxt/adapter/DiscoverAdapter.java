/*
 * Lists nearby stores in a RecyclerView, one row per DiscoverModel. Each row shows the store name,
 * review count, average price, trade count, a 0–5 star image and a Picasso-loaded picture. Each
 * bind also reads the stored device coordinates through Utils, parses the store's two-part
 * coordinate string and shows the distance in m or km. Row clicks go, with the bound position, to
 * a listener set through setOnItemClickListener.
 */
package com.fennotix.lxt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolder>{

    private List<DiscoverModel> mList;
    private Activity mContext;

    /**
     * The list is kept by reference, so it must be non-null before getItemCount runs, and the
     * caller's later changes show only after it notifies the adapter.
     */
    public DiscoverAdapter(Activity context, List<DiscoverModel> list) { mList = list;mContext=context;}

    // 点击 Item 事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called, so earlier clicks do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * 设置点击事件的方法
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_image;
        private ImageView iv_star;
        private TextView tv_name;
        private TextView tv_comment_num;
        private TextView tv_ave_price;
        private TextView tv_trade_num;
        private TextView tv_distance;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
            tv_ave_price = (TextView) itemView.findViewById(R.id.tv_ave_price);
            tv_trade_num = (TextView) itemView.findViewById(R.id.tv_trade_num);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }

    /**
     * Inflating with the parent but without attaching gives the row the RecyclerView's layout
     * params.
     */
    @Override
    public DiscoverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DiscoverAdapter.ViewHolder holder, final int position) {
        // Rebuilt on every bind so the captured position matches the data now shown in this
        // recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // The coordinate needs at least two comma-separated numbers; for "120.1,30.2", ll[0] is
        // paired with the getlo value and ll[1] with the getla value. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
        String[] ll = mList.get(position).getCoordinate().split(",");
        Double lo = Double.parseDouble(Utils.getlo(mContext));
        Double la = Double.parseDouble(Utils.getla(mContext));
        Double distacnce = Utils.getDistance(lo, la, Double.valueOf(ll[0]), Double.valueOf(ll[1]));
        // Values of 1000 and up are divided by 1000 and given two decimals, e.g. 2345.6 shows
        // "2.35 km". Smaller values use Double's default text, e.g. 850.5 shows "850.5 m".
        if(distacnce>=1000){
            DecimalFormat df = new DecimalFormat("0.00");
            String str = df.format(distacnce/1000.0);
            holder.tv_distance.setText(str+ " km");
        }
        else {
            holder.tv_distance.setText(distacnce+" m");
        }

        holder.tv_name.setText(mList.get(position).getStoreName());
        holder.tv_comment_num.setText(mList.get(position).getMark()+"评价");
        holder.tv_ave_price.setText("人均 ￥" + mList.get(position).getPrice());
        holder.tv_trade_num.setText(mList.get(position).getNum()+" 笔交易");
        // The star text must parse as an int; only 0 to 5 choose a star image.
        int star = Integer.valueOf(mList.get(position).getStar());
        switch (star){
            case 0:
                holder.iv_star.setBackgroundResource(R.mipmap.star_0);
                break;
            case 1:
                holder.iv_star.setBackgroundResource(R.mipmap.star_1);
                break;
            case 2:
                holder.iv_star.setBackgroundResource(R.mipmap.star_2);
                break;
            case 3:
                holder.iv_star.setBackgroundResource(R.mipmap.star_3);
                break;
            case 4:
                holder.iv_star.setBackgroundResource(R.mipmap.star_4);
                break;
            case 5:
                holder.iv_star.setBackgroundResource(R.mipmap.star_5);
                break;
        }
        String url = mList.get(position).getImageURL();
        // With no image URL a pending load is cancelled and the default picture is shown, so a
        // recycled row does not keep the previous store's picture.
        if(url!=null&&!url.equals("")){
            // A non-empty URL loads with loading_default shown both while loading and on error.
            Picasso.with(mContext).load(url).placeholder(R.mipmap.loading_default).error(R.mipmap.loading_default).into(holder.iv_image);
        }
        else {
            Picasso.with(mContext).cancelRequest(holder.iv_image);
            holder.iv_image.setImageResource(R.mipmap.loading_default);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list directly, so that list must not be null.
        return mList.size();
    }
}
