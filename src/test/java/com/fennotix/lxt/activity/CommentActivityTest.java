/*
 * Checks the comment screen of one shop: the good, medium and bad tabs, paging and refresh of a
 * long tab, and tabs restored from saved state. Each test reaches a tab's list through tabList,
 * which selects the ViewPager page and waits for its fragment, then waits for the server's replies
 * by polling the adapter count. ServerRule supplies a fresh server whose state the tests extend or
 * stop, and MainStart destroys the activities it opened after each test.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennotix.lxt.App;
import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.fragment.CommentFragment;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static com.fennotix.lxt.MainStart.click;
import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>", so
     * tab 2 is found under that tag once the jump, made without smooth scrolling, has attached it.
     */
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
        // Waits for the comment count to load before opening the comment screen.
        ServerRule.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_comment_amount).endsWith("条评论"));
        click(detail.findViewById(R.id.ll_into_comment));
        CommentActivity comments = app.open(CommentActivity.class, shadowOf(detail).getNextStartedActivity());

        TabLayout tabs = (TabLayout) comments.findViewById(R.id.tl_comment);
        // Tab badges: two good comments and one bad one for shop 1, taken from the server's data.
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

    @Test
    public void aLongTabRefreshesWhileScrolledAndPagesOnAfterAFailedLoad() throws Exception {
        // Locking the state object keeps these additions from interleaving with other code that
        // locks it.
        synchronized (rule.server.state) {
            // The ten added comments are level 3 and land in the good tab beside the two already
            // there, 12 in all, with 10 on the first page.
            for (int i = 0; i < 10; i++) {
                State.Comment comment = new State.Comment();
                comment.storeId = "1";
                comment.nickName = "食客" + i;
                comment.content = "好吃";
                comment.star = 5;
                comment.level = 3;
                comment.time = "2016-06-01 12:00:00";
                rule.server.state.comments.add(comment);
            }
        }
        CommentActivity comments = app.open(CommentActivity.class, new Intent().putExtra("storeId", "1"));
        RecyclerView good = tabList(comments, 0);
        PullRefreshRecyclerView pull = (PullRefreshRecyclerView) good.getParent();
        ServerRule.await(() -> good.getAdapter().getItemCount() == 10);
        // Lays the list out at the top so rows are bound before the refresh clears them.
        row(good, 0);
        pull.refresh();
        // scrolled while the refresh is out: no row of the cleared list is bound
        good.scrollBy(0, 800);
        ServerRule.await(() -> good.getAdapter().getItemCount() == 10);

        // a load-more that fails stops its spinner and asks for the same page once the server is back
        rule.server.stop();
        // Marks a load-more as in progress so its reset after the failure can be checked.
        pull.setIsLoadMore(true);
        pull.loadMore();
        Ui.toast(comments.getString(R.string.server_connect_fail));
        assertFalse(pull.isLoadMore());
        // start gives the server a new address, so it is saved and initService runs again before
        // the retry.
        SaveValueToShared.saveDataToSharedpreference(comments, "URL", rule.server.start());
        App.initService();
        pull.loadMore();
        // 12 rows means the same second page was asked for again; had the failed attempt advanced
        // the page, the retry would fetch an empty third page and stay at 10.
        ServerRule.await(() -> good.getAdapter().getItemCount() == 12);
    }

    @Test
    public void tabsRestoredInANewProcessStillShowTheirShopsComments() throws Exception {
        Intent intent = new Intent().putExtra("storeId", "1");
        ActivityController<CommentActivity> before = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        Bundle saved = new Bundle();
        // The state is saved before destroy, as Android does when a background process is killed.
        before.saveInstanceState(saved).pause().stop().destroy();
        // a new process starts the class's static fields empty
        for (Field field : CommentFragment.class.getDeclaredFields()) {
            // Final statics are skipped because reflection cannot set a static final field.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // setup(saved) recreates the pager's fragments from the bundle after their static fields
        // were cleared, and the good tab must still load shop 1's two comments.
        ActivityController<CommentActivity> after = Robolectric.buildActivity(CommentActivity.class, intent).setup(saved);
        RecyclerView good = tabList(after.get(), 0);
        ServerRule.await(() -> good.getAdapter().getItemCount() == 2);
        // This controller was not opened through MainStart, so the test destroys it itself.
        after.pause().stop().destroy();
    }
}
