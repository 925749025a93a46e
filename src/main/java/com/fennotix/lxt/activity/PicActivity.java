/*
 * Full-screen pager of network images. The URL list and start index come from the intent.
 * PicPagerAdapter builds a new ImageView for each page, loads the image into it with Picasso and
 * removes it when the pager destroys the page.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商家图片大图浏览：extra "list" 是图片地址，"position" 是先显示的那张
 */
public class PicActivity extends BaseToolBarActivity {

    private ViewPager mVpPic;
    private List<String> mList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        mVpPic = (ViewPager) findViewById(R.id.vp_pic);
        // The cast does not check element types, so the sender has to put a serializable list of
        // strings.
        mList = (List<String>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);
        mVpPic.setAdapter(new PicPagerAdapter());
        // Passing false jumps straight to the start image instead of scrolling through the pages
        // before it.
        mVpPic.setCurrentItem(position, false);
    }

    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PicActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(PicActivity.this).load(mList.get(position))
                    .placeholder(R.drawable.loading_pictrue)
                    .error(R.drawable.loading_pictrue)
                    .into(imageView);
            // The page has to be added to the container here, because the pager does not add it.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
