/*
 * Adapts StoreInfo records to rows of item_near_layout in one of two forms, chosen by the address.
 * Without one, the row shows price, comment count, a three-star rating, trade count and distance;
 * with one, it shows the address and distance instead. Distances come from Utils.getDistance
 * between la/lo, copied from the app once in the constructor, and the record's comma-separated
 * coordinate. They read in metres below 1000 and in kilometres from 1000 up. Images load through
 * the shared ImageLoderUtil_ instance, and any error while binding is logged and swallowed.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennotix.lxt.MainApp_;
import com.fennotix.lxt.R;
import com.fennotix.lxt.holder.ItemNearLayoutHolder;
import com.fennotix.lxt.image.ImageLoderUtil_;
import com.fennotix.lxt.model.StoreInfo;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class NearAdapter extends BaseAdapter {

    Context context;
    MainApp_ mainApp;
    ImageLoderUtil_ imageLoderUtil;
    LayoutInflater layoutInflater;
    List<StoreInfo> storeInfos;
    /**
     * Copied from mainApp once in the constructor, so later changes there do not reach rows of
     * this adapter.
     */
    double la;
    double lo;

    public NearAdapter(Context context, List<StoreInfo> storeInfos) {
        this.context = context;
        this.storeInfos = storeInfos;
        this.imageLoderUtil = ImageLoderUtil_.getInstance_(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.mainApp = (MainApp_) MainApp_.getInstance();
        la = mainApp.getLa();
        lo = mainApp.getLo();
    }

    /**
     * With a null list, addAll throws and the catch adopts the incoming list without calling
     * notifyDataSetChanged; any other exception leaves the list as it was.
     */
    public void addData(List<StoreInfo> myRemarks) {
        try {
            storeInfos.addAll(myRemarks);
            notifyDataSetChanged();
        } catch (Exception e) {
            if (storeInfos == null){
                storeInfos = myRemarks;
            }
        }

    }

    @Override
    public int getCount() {
        return storeInfos == null ? 0: storeInfos.size();
    }

    @Override
    public StoreInfo getItem(int position) {
        // Unlike getItemId, returns the record itself; an out-of-range position throws.
        return storeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View  view = null;
        ItemNearLayoutHolder holder;
        try {
            StoreInfo storeInfo = storeInfos.get(position);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_near_layout, null);
                holder = new ItemNearLayoutHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemNearLayoutHolder) convertView.getTag();
            }
            // Recycled rows keep their old image, so a record without a URL gets a fixed drawable
            // instead.
            if (!TextUtils.isEmpty(storeInfo.getImageURL())) {
                imageLoderUtil.loadImage(storeInfo.getImageURL(), holder.getIvImage());
            } else {
                holder.getIvImage().setImageResource(R.mipmap.zhanweitu_200);
            }
            if (!TextUtils.isEmpty(storeInfo.getStoreName())) {
                holder.getTvName().setText(storeInfo.getStoreName());
            } else {
                holder.getTvName().setText("");
            }

            // Star views are added fresh on every bind, so the container is emptied first or
            // recycled rows would pile them up.
            holder.getLlStar().removeAllViews();

            // An empty address selects the rating form; every visibility is set in both branches
            // because a recycled row may come from the other form.
            if (TextUtils.isEmpty(storeInfo.getAddress())) {
                holder.getLlStar().setVisibility(View.VISIBLE);
                holder.getLlShop().setVisibility(View.VISIBLE);
                holder.getTvCommentNum().setVisibility(View.VISIBLE);
                holder.getTvAvePrice().setVisibility(View.VISIBLE);
                holder.getLlAddress().setVisibility(View.GONE);
                if (!TextUtils.isEmpty(storeInfo.getPrice())) {
                    holder.getTvAvePrice().setText("人均 ￥ " + storeInfo.getPrice());
                } else {
                    holder.getTvAvePrice().setText("");
                }
                if (!TextUtils.isEmpty(storeInfo.getMark())) {
                    holder.getTvCommentNum().setText(storeInfo.getMark()+"评价");
                } else {
                    holder.getTvCommentNum().setText("");
                }
                // "1", "2" and "3" give that many filled stars padded to three with empty ones
                // (for "2": star, star, star_k); any other text gives three empty ones, and an
                // empty value leaves the container bare.
                if (!TextUtils.isEmpty(storeInfo.getStar())) {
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
                    ImageView starKImage2 = new ImageView(context);
                    starKImage2.setImageResource(R.mipmap.star_k);
                    if ("1".equals(storeInfo.getStar())) {
                        holder.getLlStar().addView(starImage);
                        holder.getLlStar().addView(starKImage);
                        holder.getLlStar().addView(starKImage1);
                    } else if ("2".equals(storeInfo.getStar())) {
                        holder.getLlStar().addView(starImage);
                        holder.getLlStar().addView(starImage1);
                        holder.getLlStar().addView(starKImage);
                    } else if ("3".equals(storeInfo.getStar())) {
                        holder.getLlStar().addView(starImage);
                        holder.getLlStar().addView(starImage1);
                        holder.getLlStar().addView(starImage2);
                    } else {
                        holder.getLlStar().addView(starKImage);
                        holder.getLlStar().addView(starKImage1);
                        holder.getLlStar().addView(starKImage2);
                    }
                }
                if (!TextUtils.isEmpty(storeInfo.getNum())) {
                    holder.getTvTradeNum().setText(storeInfo.getNum()+"笔交易");
                } else {
                    holder.getTvTradeNum().setText("");
                }

                // Cleared first so a record without a coordinate does not show the recycled row's
                // distance.
                holder.getTvDistance().setText("");
                if (!TextUtils.isEmpty(storeInfo.getCoordinate())) {
                    String[] ll = storeInfo.getCoordinate().split(",");
                    // The coordinate's first part is passed alongside lo and the second alongside
                    // la; a part that is not a number throws, and the outer catch leaves the row
                    // partly bound.
                    Double distacnce = Utils.getDistance(lo, la, Double.valueOf(ll[0]), Double.valueOf(ll[1]));
                    // From 1000 up the value shows in kilometres with two decimals (1234.5 gives
                    // "1.23km"); below that the raw double is printed, so 523.7 gives "523.7m".
                    if (distacnce >= 1000d) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        String str = df.format(distacnce / 1000d);
                        holder.getTvDistance().setText(str+"km");
                    } else {
                        holder.getTvDistance().setText(distacnce+"m");
                    }

                }
            } else {
                holder.getLlStar().setVisibility(View.GONE);
                holder.getLlShop().setVisibility(View.GONE);
                holder.getTvCommentNum().setVisibility(View.GONE);
                holder.getTvAvePrice().setVisibility(View.GONE);
                holder.getLlAddress().setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(storeInfo.getAddress())) {
                    holder.getTvAddress().setText(storeInfo.getAddress());
                }
                // Same distance rules as the rating form, written to the address form's own view.
                holder.getTvAddressDistance().setText("");
                if (!TextUtils.isEmpty(storeInfo.getCoordinate())) {
                    String[] ll = storeInfo.getCoordinate().split(",");
                    Double distacnce = Utils.getDistance(lo, la, Double.valueOf(ll[0]), Double.valueOf(ll[1]));
                    if (distacnce >= 1000d) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        String str = df.format(distacnce / 1000d);
                        holder.getTvAddressDistance().setText(str+"km");
                    } else {
                        holder.getTvAddressDistance().setText(distacnce+"m");
                    }

                }
            }
            convertView.setTag(holder);
            view = convertView;

        } catch (Throwable e) {
            // The row is returned as far as it was bound; when no recycled view was passed in and
            // the error came before inflation, that is null.
            LogCat.d(e.getMessage());
            view = convertView;
        }
        return view;
    }
}
