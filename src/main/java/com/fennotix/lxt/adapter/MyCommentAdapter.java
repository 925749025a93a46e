/*
 * Lists the user's comments as RecyclerView rows, each showing the store name, time, content and a
 * star image, and opens ShopDetailActivity for the row's store when the row is tapped. The context
 * given to the constructor is the one that starts that activity. Rows are filled in
 * onBindViewHolder from the model at the given position, and the list is kept by reference.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.mvp.model.MyCommentModel;

import java.util.List;

/**
 * 我的评论adapter
 */

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {

    private List<MyCommentModel> mList;
    private Context mContext;

    // Constructors
    public MyCommentAdapter(Context context, List<MyCommentModel> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_comment_item, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // comment is final so the click listener below can capture it; each bind installs a fresh
        // listener, so a recycled row opens the store of its current item, not of an earlier one.
        final MyCommentModel comment = mList.get(position);
        String star = mList.get(position).getStar();

        holder.tvShopname.setText(comment.getStoreName());
        holder.tvCommentTime.setText(comment.getTime());
        holder.tvCommentContent.setText(comment.getContent());

        holder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ShopDetailActivity.class);
                // The extra keys storeId and storeName must match what the receiving activity
                // reads.
                intent.putExtra("storeId",comment.getStoreId());
                intent.putExtra("storeName",comment.getStoreName());
                mContext.startActivity(intent);
            }
        });

        // star must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for null or other text. Values 0 to 5 pick star_0 to star_5, so
        // "3" shows star_3; any other number matches no case and leaves imgStar showing the image
        // it already had.
        switch (Integer.parseInt(star)) {
            case 0:
                holder.imgStar.setImageResource(R.mipmap.star_0);
                break;
            case 1:
                holder.imgStar.setImageResource(R.mipmap.star_1);
                break;
            case 2:
                holder.imgStar.setImageResource(R.mipmap.star_2);
                break;
            case 3:
                holder.imgStar.setImageResource(R.mipmap.star_3);
                break;
            case 4:
                holder.imgStar.setImageResource(R.mipmap.star_4);
                break;
            case 5:
                holder.imgStar.setImageResource(R.mipmap.star_5);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvShopname;
        private TextView tvCommentTime;
        private TextView tvCommentContent;
        private ImageView imgStar;
        private LinearLayout llComment;

        public ViewHolder(View itemView) {
            super(itemView);

            //所在的item
            llComment = itemView.findViewById(R.id.ll_comment);
            //商家昵称
            tvShopname = itemView.findViewById(R.id.tv_name);
            //评论内容
            tvCommentContent = itemView.findViewById(R.id.tv_content);
            //评论时间
            tvCommentTime = itemView.findViewById(R.id.tv_time);
            //评价星级
            imgStar = itemView.findViewById(R.id.img_star);
        }
    }

}
