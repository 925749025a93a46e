/*
 * Shows MyRemark entries as rows of the item_wddp_layout layout, with a store name, up to three
 * star images, the content and the time. The constructor keeps the caller's list, and addData
 * appends to it and redraws. getView reuses a recycled row and the holder stored in its tag. It
 * returns null after logging any error.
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
import com.fennotix.lxt.holder.ItemWddpLayoutHolder;
import com.fennotix.lxt.model.MyRemark;
import com.fennotix.lxt.utils.LogCat;

import java.util.ArrayList;
import java.util.List;

public class Wddpadapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Replaced by the constructor argument; a null list makes getCount report zero.
     */
    List<MyRemark> myRemarks = new ArrayList<>();

    public Wddpadapter(Context context, List<MyRemark> myRemarks) {
        this.context = context;
        this.myRemarks = myRemarks;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addData(List<MyRemark> myRemarks) {
        this.myRemarks.addAll(myRemarks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myRemarks == null ? 0 : myRemarks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MyRemark.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MyRemark myRemark = myRemarks.get(position);
            ItemWddpLayoutHolder holder;
            if (convertView == null) {
                // A freshly inflated row gets its holder attached only at the end of getView, so
                // the tag read in the else branch comes from that earlier call.
                convertView = layoutInflater.inflate(R.layout.item_wddp_layout, null);
                holder = new ItemWddpLayoutHolder(convertView);
            } else {
                holder = (ItemWddpLayoutHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(myRemark.getStoreName())) {
                holder.getTvName().setText(myRemark.getStoreName());
            }
            if (!TextUtils.isEmpty(myRemark.getStar())) {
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

                // Cleared here, inside the non-empty rating branch, so the rating decides the
                // images from scratch: "1" attaches star, star_k, star_k; "2" attaches star, star,
                // star_k; "3" attaches three star images. Other values leave the container empty.
                holder.getLlStar().removeAllViews();

                if ("1".equals(myRemark.getStar())) {
                    holder.getLlStar().addView(starImage);
                    holder.getLlStar().addView(starKImage);
                    holder.getLlStar().addView(starKImage1);
                } else if ("2".equals(myRemark.getStar())) {
                    holder.getLlStar().addView(starImage);
                    holder.getLlStar().addView(starImage1);
                    holder.getLlStar().addView(starKImage);
                } else if ("3".equals(myRemark.getStar())) {
                    holder.getLlStar().addView(starImage);
                    holder.getLlStar().addView(starImage1);
                    holder.getLlStar().addView(starImage2);
                }
            }
            if (!TextUtils.isEmpty(myRemark.getContent())) {
                holder.getTvContent().setText(myRemark.getContent());
            }
            if (!TextUtils.isEmpty(myRemark.getTime())) {
                holder.getTvTime().setText(myRemark.getTime());
            }

            convertView.setTag(holder);
            return convertView;
        } catch (Throwable t) {
            LogCat.d(t.getMessage());
        }
        return null;
    }
}
