/*
 * Pages through recommended stores three at a time, filling each page's image and name slots from
 * indices position*3 to position*3+2. Unlike a clickable version, it sets no placeholder images
 * and no click listeners. It keeps a reference to the caller's list, not a copy, so getCount and
 * each new page read whatever that list holds at the moment the pager asks for them.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;
import com.fennotix.lxt.widget.PicassoTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TypePagerAdapter extends PagerAdapter {

    private List<HomeRecommendModel> recommendList = new ArrayList<>();
    private Context mContext;

    public TypePagerAdapter(Context context, List<HomeRecommendModel> recommendList) {
        // Stores the caller's reference, so the caller's later edits show up in pages built
        // afterwards; a null list makes getCount throw.
        this.recommendList = recommendList;
        this.mContext = context;
    }

    /**
     * An empty list still reports one page, whose three slots all stay unfilled, and 4 items give
     * (4+2)/3 = 2 pages.
     */
    @Override
    public int getCount() {
        // Three items a page, and at least one page, e.g. 7 items give 3 pages, the last showing
        // item 6 alone.
        return recommendList.size() > 3 ? (recommendList.size() + 2) / 3 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // Each page inflates a fresh layout, so slots skipped by the guards below keep the
        // layout's defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_layout, container, false);
        ImageView img01 = (ImageView) view.findViewById(R.id.item_img01);
        TextView textView01 = (TextView) view.findViewById(R.id.item_text01);
        ImageView img02 = (ImageView) view.findViewById(R.id.item_img02);
        TextView textView02 = (TextView) view.findViewById(R.id.item_text02);
        ImageView img03 = (ImageView) view.findViewById(R.id.item_img03);
        TextView textView03 = (TextView) view.findViewById(R.id.item_text03);

        int count = recommendList.size();
        // The guards keep index access within the list when the last page has fewer than three
        // items.
        if (position*3 < count) {
            // 展示图片
            Picasso.with(mContext).load(recommendList.get(position * 3).getImageURL())
                    .transform(new PicassoTransformation(img01))
                    .into(img01);
            textView01.setText(recommendList.get(position * 3).getStoreName());
        }
        if (position*3 + 1 < count) {
            Picasso.with(mContext).load(recommendList.get(position * 3 + 1).getImageURL())
                    .transform(new PicassoTransformation(img02))
                    .into(img02);
            textView02.setText(recommendList.get(position * 3 + 1).getStoreName());
        }
        if (position*3 + 2 < count) {
            Picasso.with(mContext).load(recommendList.get(position * 3 + 2).getImageURL())
                    .transform(new PicassoTransformation(img03))
                    .into(img03);
            textView03.setText(recommendList.get(position * 3 + 2).getStoreName());
        }
        // The adapter must attach the page itself; the returned view doubles as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view created for this position in instantiateItem.
        container.removeView((View) object);
    }
}
