package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fennotix.lxt.MainStart.click;
import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    private static RecyclerView tabList(CommentActivity comments, int tab) {
        ((ViewPager) comments.findViewById(R.id.vp_comment)).setCurrentItem(tab, false);
        String tag = "android:switcher:" + R.id.vp_comment + ":" + tab;
        ServerRule.await(() -> comments.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View page = comments.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return MainStart.list(page, R.id.comment_recycler);
    }

    @Test
    public void allCommentsOfAShopAreSortedIntoGoodMediumAndBadTabs() {
        Intent intent = new Intent().putExtra("storeId", "1").putExtra("storeName", "蜀香源火锅(兰山店)");
        intent.setClassName("com.fennotix.lxt", ShopDetailActivity.class.getName());
        ShopDetailActivity detail = app.open(ShopDetailActivity.class, intent);
        ServerRule.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_comment_amount).endsWith("条评论"));
        click(detail.findViewById(R.id.ll_into_comment));
        CommentActivity comments = app.open(CommentActivity.class, shadowOf(detail).getNextStartedActivity());

        TabLayout tabs = (TabLayout) comments.findViewById(R.id.tl_comment);
        assertEquals("2", text(tabs.getTabAt(0).getCustomView(), R.id.tv_comment_amount));
        assertEquals("1", text(tabs.getTabAt(2).getCustomView(), R.id.tv_comment_amount));
        RecyclerView good = tabList(comments, 0);
        ServerRule.await(() -> good.getAdapter().getItemCount() == 2);
        assertEquals("阿杰", text(row(good, 0), R.id.comment_username));
        assertEquals("4分", text(row(good, 0), R.id.comment_star));
        assertEquals("小王", text(row(good, 1), R.id.comment_username));
        RecyclerView bad = tabList(comments, 2);
        ServerRule.await(() -> bad.getAdapter().getItemCount() == 1);
        assertEquals("毛肚不太新鲜，有点失望", text(row(bad, 0), R.id.comment_content));
    }
}
