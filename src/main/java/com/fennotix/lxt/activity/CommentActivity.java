/*
 * Shows a store's user reviews in tabbed pages. The store id, the login session id and the intent
 * extras "one", "two" and "three" go into CommentFragmentPageAdapter, and the tab layout follows
 * the pager.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.CommentFragmentPageAdapter;
import com.fennotix.lxt.util.Utils;

public class CommentActivity extends BaseToolBarActivity {
    @Bind(R.id.tl_comment)
    TabLayout mTlComment;
    @Bind(R.id.vp_comment)
    ViewPager mVpComment;
    private CommentFragmentPageAdapter adapter;
    private String storeId;
    private String sessionId;
    private String One;
    private String Two;
    private String Three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "用户评价");
        storeId = getIntent().getStringExtra("storeId");
        One = getIntent().getStringExtra("one");
        Two = getIntent().getStringExtra("two");
        Three = getIntent().getStringExtra("three");
        sessionId = Utils.getSessionId(this);
        adapter = new CommentFragmentPageAdapter(getSupportFragmentManager(), this, storeId, sessionId, One, Two, Three);
        mVpComment.setAdapter(adapter);
        mTlComment.setupWithViewPager(mVpComment);
        mTlComment.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page. Each tab gets the adapter's custom
        // view, and the first is marked selected by hand so its view looks active on the starting
        // page.
        for (int i = 0; i < mTlComment.getTabCount(); i++) {
            TabLayout.Tab tab = mTlComment.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            if (i == 0) {
                tab.getCustomView().setSelected(true);
            }
        }
    }
}
