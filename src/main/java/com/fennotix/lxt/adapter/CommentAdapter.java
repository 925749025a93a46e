/*
 * Shows review entries in a RecyclerView, each row with the reviewer's nickname, text, time,
 * numeric score with a matching star image, and avatar. onCreateViewHolder inflates comment_item,
 * and the ViewHolder looks up its six views once. onBindViewHolder then reads one CommentModel per
 * row by position and fills those views.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.CommentModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context mContext;
    private List<CommentModel> mCommentList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;


    public CommentAdapter(List<CommentModel> commentList, Context context) {
        // Keeps a reference to the caller's list; getItemCount and binding read from it directly.
        this.mCommentList = commentList;
        this.mContext = context;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener Listener) {
        this.mOnItemClickListener = Listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String username = mCommentList.get(position).getNickName();
        String content = mCommentList.get(position).getContent();
        String star = mCommentList.get(position).getStar();
        String date = mCommentList.get(position).getTime();
        String imgUrl = mCommentList.get(position).getImageURL();

        // The star string must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. Values 0–5 select star_0 to star_5, and any other number sets no
        // image, so the row keeps the star image it showed before.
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
        holder.tvUsername.setText(username);
        holder.tvCommentContent.setText(content);
        // The raw star string is also shown as text with a suffix, so a star of "4" shows the
        // star_4 image beside "4分".
        holder.tvCommentStar.setText(star + "分");
        holder.tvCommentDate.setText(date);

        // With no image URL a pending load is cancelled and the default icon is shown, so a
        // recycled row does not keep the previous user's picture.
        if (imgUrl != null && !imgUrl.equals(""))
            Picasso.with(mContext).load(imgUrl).placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .into(holder.imgUserPic);
        else {
            Picasso.with(mContext).cancelRequest(holder.imgUserPic);
            holder.imgUserPic.setImageResource(R.mipmap.default_icon);
        }


    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    /**
     * Caches the row's views, so findViewById runs once for each inflated row rather than on every
     * bind.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUsername;
        private TextView tvCommentStar;
        private TextView tvCommentDate;
        private TextView tvCommentContent;
        private ImageView imgUserPic;
        private ImageView imgStar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in comment_item. A missing one leaves its field null, and the
            // later setText or setImageResource throws NullPointerException.
            tvUsername = (TextView) itemView.findViewById(R.id.comment_username);
            tvCommentStar = (TextView) itemView.findViewById(R.id.comment_star);
            tvCommentDate = (TextView) itemView.findViewById(R.id.comment_date);
            tvCommentContent = (TextView) itemView.findViewById(R.id.comment_content);
            imgUserPic = (ImageView) itemView.findViewById(R.id.comment_user_pic);
            imgStar = (ImageView) itemView.findViewById(R.id.img_star);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }


}
