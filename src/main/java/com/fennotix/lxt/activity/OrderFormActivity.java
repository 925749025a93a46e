/*
 * Hosts the order list pages in a ViewPager below a fixed-mode TabLayout, with one OrderFragment
 * per tab, each created from its position. The tab index is also the value passed to
 * OrderFragment.newInstance, so the order of tabTitles has to match those values.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.fragment.OrderFragment;

/**
 * 我的订单：全部、待使用、待评论、已退款四页，extra "type" 为打开的页（即订单状态，0为全部）
 */
public class OrderFormActivity extends BaseToolBarActivity {

    /**
     * Its length sets the page count and each entry is a tab label, so adding a title adds a page.
     */
    private String tabTitles[] = new String[]{"全部", "待使用", "待评论", "已退款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_order);
        TabLayout tlOrder = findViewById(R.id.tl_order);
        ViewPager vpOrder = findViewById(R.id.vp_order);
        vpOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return OrderFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // The tabs take their labels from getPageTitle of the adapter set above.
        tlOrder.setupWithViewPager(vpOrder);
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
        // A missing extra opens page 0, the first tab.
        vpOrder.setCurrentItem(getIntent().getIntExtra("type", 0));
    }
}
