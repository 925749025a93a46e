/*
 * Feeds a list widget with one row per Remark: the commenter and the time, each behind a Chinese
 * prefix meaning "commenter" and "comment time", then the comment text and up to three star
 * images. The list passed to the constructor is used directly, so addData grows the caller's list
 * in place before asking the widget to redraw. getView reuses a recycled row with its holder and
 * rebinds each field. On any error it logs the message and returns null.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.holder.ItemUserPjLayoutHolder;
import com.fennotix.lxt.model.Remark;
import com.fennotix.lxt.utils.LogCat;

import java.util.ArrayList;
import java.util.List;

public class UserPinglunAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Replaced by the constructor's argument, so this empty list is only the value before
     * construction ends; a null argument makes getCount report zero rows.
     */
    List<Remark> remarks = new ArrayList<>();

    public UserPinglunAdapter(Context context, List<Remark> remarks) {
        this.context = context;
        this.remarks = remarks;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addData(List<Remark> remarks) {
        this.remarks.addAll(remarks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return remarks == null ? 0 : remarks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Remark at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The lookup sits inside the try, so a position past the list's end is caught and the
            // method returns null.
            Remark remark = remarks.get(position);
            ItemUserPjLayoutHolder holder;
            // A recycled row gets its holder back from the tag that a previous getView call stored
            // at the end of getView.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_user_pj_layout, null);
                holder = new ItemUserPjLayoutHolder(convertView);
            } else {
                holder = (ItemUserPjLayoutHolder) convertView.getTag();
            }

            // Each text field gets an empty string when its value is empty, so a reused row shows
            // nothing rather than the previous remark's text.
            if (!TextUtils.isEmpty(remark.getNickname())) {
                holder.getTvName().setText("评论人: " + remark.getNickname());
            } else {
                holder.getTvName().setText("");
            }
            if (!TextUtils.isEmpty(remark.getTime())) {
                holder.getTvTime().setText("评论时间: " + remark.getTime());
            } else {
                holder.getTvTime().setText("");
            }

            if (!TextUtils.isEmpty(remark.getContent())) {
                holder.getTvPinglun().setText(remark.getContent());
            } else {
                holder.getTvPinglun().setText("");
            }

            // Clearing the star container first matters because the row may be recycled; without
            // it the new images would be appended after the previous remark's stars.
            holder.getLlStar().removeAllViews();

            if (!TextUtils.isEmpty(remark.getStar())) {
                // Five image views are built up front, and only those the rating needs are
                // attached: "1" gives star, star_k, star_k; "2" gives star, star, star_k; "3"
                // gives three star images. Any other non-empty value leaves the container empty.
                ImageView starImage = new ImageView(context);
                starImage.setImageResource(R.mipmap.star);
                ImageView starImage1 = new ImageView(context);
                starImage1.setImageResource(R.mipmap.star);
                ImageView starImage2 = new ImageView(context);
                starImage2.setImageResource(R.mipmap.star);

                ImageView starKImage = new ImageView(context);
                starKImage.setImageResource(R.mipmap.star_k);
                ImageView starKImage1 = new ImageView(context);
                starKImage1.setImageResource(R.mipmap.star_k);

                if ("1".equals(remark.getStar())) {
                    holder.getLlStar().addView(starImage);
                    holder.getLlStar().addView(starKImage);
                    holder.getLlStar().addView(starKImage1);
                } else if ("2".equals(remark.getStar())) {
                    holder.getLlStar().addView(starImage);
                    holder.getLlStar().addView(starImage1);
                    holder.getLlStar().addView(starKImage);
                } else if ("3".equals(remark.getStar())) {
                    holder.getLlStar().addView(starImage);
                    holder.getLlStar().addView(starImage1);
                    holder.getLlStar().addView(starImage2);
                }
            }
            if (!TextUtils.isEmpty(remark.getContent())) {
                holder.getTvPinglun().setText(remark.getContent());
            }

            convertView.setTag(holder);
            return convertView;
        } catch (Throwable t) {
            LogCat.d(t.getMessage());
        }
        return null;
    }
}
