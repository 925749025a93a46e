/*
 * Binds Remark objects to rows of the item_user_pj_shop_layout layout. It uses the same holder
 * type as the other remark adapter but shows only the bare nickname, the comment text and up to
 * three star images, with no time. The constructor keeps the caller's list itself, and addData
 * appends to it and triggers a redraw. A row is inflated only when the widget has none to recycle,
 * and the holder travels with the row through its tag, which getView sets just before returning.
 * Any exception is logged and yields null in place of a row.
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

public class UserPinglunShopAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Overwritten in the constructor with the caller's list, which may be null; getCount reports
     * zero rows in that case.
     */
    List<Remark> remarks = new ArrayList<>();

    public UserPinglunShopAdapter(Context context, List<Remark> remarks) {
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
        // Yields the position as an Integer, not the Remark; getItemId likewise uses the position
        // as the id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Remark remark = remarks.get(position);
            ItemUserPjLayoutHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_user_pj_shop_layout, null);
                holder = new ItemUserPjLayoutHolder(convertView);
            } else {
                // Relies on the tag set at the end of an earlier getView call for this same row.
                holder = (ItemUserPjLayoutHolder) convertView.getTag();
            }

            // Fields that are empty are cleared, so a recycled row does not keep the text from
            // its previous item.
            if (!TextUtils.isEmpty(remark.getNickname())) {
                holder.getTvName().setText(remark.getNickname());
            } else {
                holder.getTvName().setText("");
            }

            if (!TextUtils.isEmpty(remark.getContent())) {
                holder.getTvPinglun().setText(remark.getContent());
            } else {
                holder.getTvPinglun().setText("");
            }

            // Emptied before stars are added, so a reused row does not accumulate images from
            // earlier bindings.
            holder.getLlStar().removeAllViews();

            if (!TextUtils.isEmpty(remark.getStar())) {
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

                // The rating string picks the images: "2", for example, attaches star, star,
                // star_k, so each of the values 1 to 3 shows three views. Other values leave the
                // row without stars.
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
