/*
 * Supplies the pages of a category pager, each wrapping one already-built grid view from the list.
 * Page 0 inflates a layout with a header image chosen by mType and puts its grid into ll_grid;
 * later pages use a plain layout and put their grid into ll_categor_two. instantiateItem adds the
 * inflated page to the container and returns it as the page key, which isViewFromObject compares
 * by identity and destroyItem removes.
 */
package com.fennotix.lxt.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennotix.lxt.R;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CategorViewPagerAdapter extends PagerAdapter {
    private Activity mContext;
    private List<NoScrollGridView> mList = new ArrayList<NoScrollGridView>();
    private int mType;

    public CategorViewPagerAdapter(Activity context, List<NoScrollGridView> list, int type) {
        this.mList = list;
        LogCat.i("ViewPager size=" + mList.size());
        this.mType = type;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override

    public View instantiateItem(ViewGroup container, int position) {
        LogCat.i("position=" + position + ",mType=" + mType);
        View mView = null;
        // Only the first page has the header image. mType 1–4 select it, and other values leave
        // the image view without a background.
        if (position == 0) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.categor_pager_one_layout, container, false);
            LogCat.i("view=" + mView);
            ImageView ivMain = (ImageView) mView.findViewById(R.id.iv_main);
            switch (mType) {
                case 1:
                    ivMain.setBackgroundResource(R.mipmap.play);
                    break;
                case 2:
                    ivMain.setBackgroundResource(R.mipmap.dress);
                    break;
                case 3:
                    ivMain.setBackgroundResource(R.mipmap.find);
                    break;
                case 4:
                    ivMain.setBackgroundResource(R.mipmap.activity);
                    break;
            }
            LinearLayout ll = (LinearLayout) mView.findViewById(R.id.ll_grid);
            // ViewGroup.addView requires the grid view to have no other parent at this point;
            // Android throws IllegalStateException otherwise.
            NoScrollGridView gridView = mList.get(position);
            ll.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.categor_pager_two_layout, container, false);
            LinearLayout ll2 = (LinearLayout) mView.findViewById(R.id.ll_categor_two);
            NoScrollGridView gridView = mList.get(position);
            ll2.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the page root; the grid view stays attached inside it.
        container.removeView((View) object);
    }
}
