/*
 * Shows recommended stores in a pager, three to a page. The constructor copies the given list,
 * getCount turns its size into a page count, and instantiateItem inflates one layout per page and
 * fills its three image-and-name slots from list indices position*3 to position*3+2. Tapping a
 * filled image opens ShopDetailActivity with that store's id and name as extras. Each page's key
 * object is its own inflated view, added to the container in instantiateItem and removed in
 * destroyItem.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;
import com.fennotix.lxt.widget.PicassoTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {

    /**
     * Private copy of the recommendations, so changes the caller later makes to its own list reach
     * neither the page count nor the click lookups.
     */
    private List<HomeRecommendModel> recommendList = new ArrayList<>();
    private Context mContext;

    public SamplePagerAdapter(Context context, List<HomeRecommendModel> recommendList) {
        this.recommendList.clear();
        // Copies the entries rather than keeping the caller's list; passing null throws here.
        this.recommendList.addAll(recommendList);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        int count = recommendList.size();
        // Rounds up to whole pages of three: 7 items give (7-1)/3+1 = 3 pages and 3 items give 1.
        // The zero check matters because Java's (0-1)/3 is 0, which would otherwise yield one
        // empty page.
        return count == 0 ? 0 : (count - 1)/3 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_layout, container, false);
        ImageView img01 = (ImageView) view.findViewById(R.id.item_img01);
        TextView textView01 = (TextView) view.findViewById(R.id.item_text01);
        ImageView img02 = (ImageView) view.findViewById(R.id.item_img02);
        TextView textView02 = (TextView) view.findViewById(R.id.item_text02);
        ImageView img03 = (ImageView) view.findViewById(R.id.item_img03);
        TextView textView03 = (TextView) view.findViewById(R.id.item_text03);

        int count = recommendList.size();
        // A slot is filled only when its index is inside the list, so a short last page leaves its
        // other slots as the layout defines them; with 7 stores, page 2 fills only index 6.
        if (position*3 < count) {
            // 展示图片
            Picasso.with(mContext).load(recommendList.get(position * 3).getImageURL())
                    .placeholder(R.mipmap.loading_default)
                    .error(R.mipmap.loading_default)
                    .transform(new PicassoTransformation(img01))
                    .into(img01);
            textView01.setText(recommendList.get(position * 3).getStoreName());
            // The store is looked up again at click time from the captured position; the private
            // copy never changes, so the index still points at the same store.
            img01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recommendStoreId = recommendList.get(position * 3).getStoreId();
                    String recommendStoreName = recommendList.get(position * 3).getStoreName();
                    // UI跳转
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("storeId", recommendStoreId);
                    intent.putExtra("storeName", recommendStoreName);
                    mContext.startActivity(intent);
                }
            });
        }
        // Second slot, index position*3+1, filled and made clickable by the same rules as the
        // first.
        if (position*3 + 1 < count) {
            Picasso.with(mContext).load(recommendList.get(position * 3 + 1).getImageURL())
                    .placeholder(R.mipmap.loading_default)
                    .error(R.mipmap.loading_default)
                    .transform(new PicassoTransformation(img02))
                    .into(img02);
            textView02.setText(recommendList.get(position * 3 + 1).getStoreName());
            img02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recommendStoreId = recommendList.get(position * 3 + 1).getStoreId();
                    String recommendStoreName = recommendList.get(position * 3 + 1).getStoreName();
                    // UI跳转
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("storeId", recommendStoreId);
                    intent.putExtra("storeName", recommendStoreName);
                    mContext.startActivity(intent);
                }
            });
        }
        // Third slot, index position*3+2; on the last page it is filled only when the item count
        // is a multiple of three.
        if (position*3 + 2 < count) {
            Picasso.with(mContext).load(recommendList.get(position * 3 + 2).getImageURL())
                    .placeholder(R.mipmap.loading_default)
                    .error(R.mipmap.loading_default)
                    .transform(new PicassoTransformation(img03))
                    .into(img03);
            textView03.setText(recommendList.get(position * 3 + 2).getStoreName());
            img03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recommendStoreId = recommendList.get(position * 3 + 2).getStoreId();
                    String recommendStoreName = recommendList.get(position * 3 + 2).getStoreName();
                    // UI跳转
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("storeId", recommendStoreId);
                    intent.putExtra("storeName", recommendStoreName);
                    mContext.startActivity(intent);
                }
            });
        }
        // PagerAdapter leaves attaching the page to the adapter; destroyItem removes this same
        // view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
