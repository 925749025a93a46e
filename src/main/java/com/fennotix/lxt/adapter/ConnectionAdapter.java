/*
 * Lists connection entries in a RecyclerView, showing each person's name, masked phone number,
 * join time, invite count and avatar. onCreateViewHolder inflates connection_item_view, and the
 * ViewHolder both caches the row's views and handles the invite button's clicks. Button taps go,
 * with the row's current adapter position, to the listener set through setOnItemClickListener.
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
import com.fennotix.lxt.mvp.model.ConnectionModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ConnectionAdapter extends RecyclerView.Adapter<ConnectionAdapter.ViewHolder> {
    private List<ConnectionModel.DataListEntity> mList;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ConnectionAdapter(Context context, List<ConnectionModel.DataListEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connection_item_view,
                viewGroup, false);
        //每条Item的点击事件在其ViewHolder中设置了
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        String name = mList.get(i).getName();
        String phone = mList.get(i).getPhone();
        // Keeps the first three characters and those from index 7 on, masking the four between, so
        // "13812345678" becomes "138****5678". The phone must have at least 7 characters, or
        // substring throws StringIndexOutOfBoundsException.
        String showPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        String time = mList.get(i).getTime();
        String imgUrl = mList.get(i).getImgUrl();
        String count = mList.get(i).getNum();

        viewHolder.tvName.setText(name);
        viewHolder.tvPhone.setText("手机号:" + showPhone);
        viewHolder.tvTime.setText("加入时间:" + time);
        viewHolder.btYq.setText("邀请" + count + "人");
        // default_icon shows while the avatar loads and when it fails to load.
        Picasso.with(mContext)
                .load(imgUrl)
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into(viewHolder.imgConnectionPic);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvTime;
        private Button btYq;
        private ImageView imgConnectionPic;

        public ViewHolder(final View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            imgConnectionPic = (ImageView) itemView.findViewById(R.id.img_connection_pic);
            btYq = (Button) itemView.findViewById(R.id.bt_yq);
            //绑定button的点击事件
            btYq.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition reflects moves and removals made since binding. It returns
                // RecyclerView.NO_POSITION (-1) while the holder's position awaits a layout, and
                // that value is passed on unchanged.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
