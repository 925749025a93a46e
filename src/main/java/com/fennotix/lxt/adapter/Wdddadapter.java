/*
 * Lists Post entries as order rows. Each row shows the store name, a price converted from a
 * whole-number string, the time, and either a comment button or a label, chosen by the post's
 * comment flag. Tapping the button opens PJDPActivity_ for a result, passing the post's store ID,
 * store name and order ID as extras. The constructor keeps the caller's list, and addData appends
 * to it before redrawing. The holder is tagged on the row right after inflation and again before
 * returning; on error the method returns whatever row it has, possibly null.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.PJDPActivity_;
import com.fennotix.lxt.holder.ItemWdddLayoutHolder;
import com.fennotix.lxt.model.Post;
import com.fennotix.lxt.utils.LogCat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Wdddadapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<Post> posts = new ArrayList<>();

    public Wdddadapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addData(List<Post> myRemarks) {
        posts.addAll(myRemarks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final Post post = posts.get(position);
            ItemWdddLayoutHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_wddd_layout, null);
                holder = new ItemWdddLayoutHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemWdddLayoutHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(post.getStoreName())) {
                holder.getTvName().setText(post.getStoreName());
            } else {
                holder.getTvName().setText("");
            }
            // Cleared first because the price is set only after a successful parse; without this a
            // recycled row would keep the last post's price.
            holder.getTvPrice().setText("");
            if (!TextUtils.isEmpty(post.getPrice())) {
                // The price string is divided by 100 before display, for example "1250" gives
                // 12.50元. Text that is not a number throws here and the row falls to the catch
                // below, which returns the row as bound so far, with no price.
                float price = Float.valueOf(post.getPrice()) / 100;

                // The "0.00" pattern always prints two decimals, so a whole-yuan price such as
                // "500" is shown as 5.00元.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String p = decimalFormat.format(price);//format 返回的是字符串
                holder.getTvPrice().setText(p + "元");

            }
            if (!TextUtils.isEmpty(post.getTime())) {
                holder.getTvTime().setText(post.getTime());
            } else {
                holder.getTvTime().setText("");
            }

            if (!TextUtils.isEmpty(post.getIsComment())) {
                // Only the value "0" shows the button and hides the label; any other non-empty
                // flag does the reverse.
                if ("0".equals(post.getIsComment())) {
                    holder.getBtPinglun().setVisibility(View.VISIBLE);
                    holder.getTvYipinjia().setVisibility(View.GONE);
                    // The IDs are copied into final locals so the listener built for this binding
                    // carries this post's values. The listener is replaced on each bind, so a
                    // recycled row opens the current post's order, not the previous one.
                    final String storeID = post.getStoreID();
                    final String storeName = post.getStoreName();
                    final String orderID = post.getOrderId();
                    holder.getBtPinglun().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result of the opened screen is delivered back under request code
                            // 5003.
                            PJDPActivity_.intent(context).extra("storeID", storeID).extra("storeName", storeName).extra("orderID", orderID).startForResult(5003);
                        }
                    });

                } else {
                    holder.getBtPinglun().setVisibility(View.GONE);
                    holder.getTvYipinjia().setVisibility(View.VISIBLE);
                }
            }

            convertView.setTag(holder);
            return convertView;
        } catch (Throwable t) {
            LogCat.d(t.getMessage());
        }
        return convertView;
    }
}
