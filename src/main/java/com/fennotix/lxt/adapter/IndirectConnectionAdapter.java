/*
 * Shows a list of IndirectConnectionModel entries as RecyclerView rows, each with a name, a
 * prefixed phone number, a prefixed join time and a picture. The constructor keeps the given list
 * by reference, and getItemCount and onBindViewHolder read it at call time, so the caller must
 * notify the adapter after changing it. Each bind reads the model at its position and fills the
 * holder's views.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.IndirectConnectionModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 间接人脉adapter
 */

public class IndirectConnectionAdapter extends RecyclerView.Adapter<IndirectConnectionAdapter.ViewHolder> {

    //设置接口
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<IndirectConnectionModel> mList;
    private Context mContext;

    // Constructors
    public IndirectConnectionAdapter(List<IndirectConnectionModel> list) {
        // A null list makes getItemCount throw, so pass an empty list when there are no rows.
        mList = list;
    }

    //创建一个自定义监听器
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置监听器和上下文
    public void setOnItemClickListener(Context context, OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.connection_item_view, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each getter call reads mList at position again; position comes from the RecyclerView and
        // must be below mList.size().
        String name = mList.get(position).getName();
        String phone = mList.get(position).getPhone();
        String time = mList.get(position).getTime();
        String imgUrl = mList.get(position).getImgUrl();

        holder.tvName.setText(name);
        holder.tvPhone.setText("手机号:" + phone);
        holder.tvTime.setText("加入时间:" + time);
        // The invite button is hidden on every bind, so a recycled row in this list does not show
        // it.
        holder.btYq.setVisibility(View.GONE);

        // The default icon covers both the wait while loading and any failed or empty URL; an
        // empty or blank URL is passed as null, which Picasso accepts.
        Picasso.with(holder.itemView.getContext())
                .load(imgUrl == null || imgUrl.trim().length() == 0 ? null : imgUrl)
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into(holder.imgConnectionPic);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvPhone;
        private TextView tvTime;
        private ImageView imgConnectionPic;
        private Button btYq;

        /**
         * The fields are private but the adapter can set them directly, because this class is
         * nested inside it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);

            tvPhone = itemView.findViewById(R.id.tv_phone);

            tvTime = itemView.findViewById(R.id.tv_time);

            imgConnectionPic = itemView.findViewById(R.id.img_connection_pic);

            btYq = itemView.findViewById(R.id.bt_yq);

        }
    }

}
