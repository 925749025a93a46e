/*
 * Loads the signed-in user's posts from the server one page at a time and appends each page to a
 * list view. The first page is requested once the views are injected. Each reply that carries rows
 * moves the page counter forward. Scrolling to the last row then asks for the next page. Pulling
 * to refresh, or a RESULT_OK reply to request 5003, clears the list and starts again from page 1.
 * The isLoading and isLoaded flags, shared by the scroll listener and the network callbacks, keep
 * requests from overlapping and stop paging once the server runs out of rows.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.Wdddadapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.model.Post;
import com.fennotix.lxt.net.LxtArrayData;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.widget.AniViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EActivity(R.layout.activity_wddd)
public class WdddActivity extends BaseToolBarActivity {
    @ViewById(R.id.list)
    ListView listView;
    @ViewById(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bean
    NetHandler netHandler;
    @App
    MainApp mainApp;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;
    Wdddadapter wdddadapter;

    /**
     * Holds only the most recent page from the server, not the whole list: each reply replaces it,
     * and setWdddList hands just that page to the adapter.
     */
    List<Post> posts = new ArrayList<>();

    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener;
    /**
     * 用于标记是否正在请求数据
     */
    boolean isLoading = false;
    /**
     * 是否已经加载完数据了
     */
    boolean isLoaded = false;

    /**
     * Next page number to request. It starts at 1, goes up by one only after a reply that has
     * rows, and resetList sets it back to 1.
     */
    int page = 1;

    @AfterViews
    void afteriews() {
        initView();
        initRefresh();
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.grzx_wddd);
        aniViewLayout.setStatue(0);
        getMyPosts();
    }

    void initView() {
        // Scroll events from the list reach onScrollListener through this wrapper, which is also
        // given the refresh layout.
        swpipeListViewOnScrollListener = new SwpipeListViewOnScrollListener(swipeRefreshLayout, onScrollListener);
        listView.setOnScrollListener(swpipeListViewOnScrollListener);
    }

    void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
            }
        });
    }

    AbsListView.OnScrollListener onScrollListener = new ListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                //滚动到底部
                if (!isLoading && !isLoaded && page != 1) {
                    LogCat.d("onScroll page " + page);
                    getMyPosts();
                }
            }
        }
    };

    void getMyPosts() {
        // Set before the request is queued, so bottom-of-list scroll events that fire while it is
        // in flight do not queue a second request for the same page.
        isLoading = true;
        Call<LxtObjectResult<LxtArrayData<Post>>> call = netHandler.getMyPosts(mainApp.getSession(), page);
        call.enqueue(new Callback<LxtObjectResult<LxtArrayData<Post>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtArrayData<Post>>> response, Retrofit retrofit) {
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A reply that fails the check sets status 2 whatever the page is. It leaves
                // isLoaded false, so a later scroll to the bottom can try again.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    aniViewLayout.setStatue(2);
                } else {
                    posts = response.body().getData().getDataList();
                    // Null and empty pages are handled alike. On page 1 the status becomes 2. On a
                    // later page (say page 3 after two full pages) the status is left unchanged,
                    // so the rows already shown stay visible. Either way isLoaded stops further
                    // paging.
                    if (posts == null) {
                        if (page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                        isLoaded = true;
                    } else {
                        LogCat.d("getMyPosts " + posts.toString());
                        if (posts.size() == 0) {
                            if (page == 1) {
                                aniViewLayout.setStatue(2);
                            }
                            isLoaded = true;
                        } else {
                            aniViewLayout.setStatue(4);
                            page++;
                            setWdddList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoading = false;
                // After a network failure isLoaded is set to true, so scrolling will not retry;
                // only resetList clears it.
                isLoaded = true;
                aniViewLayout.setStatue(3);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    void setWdddList() {
        listView.setVisibility(View.VISIBLE);
        // A null adapter means this is the first page since start or since resetList, so a new
        // adapter is built around it. Otherwise the page is appended.
        if (wdddadapter == null) {
            wdddadapter = new Wdddadapter(this, posts);
            listView.setAdapter(wdddadapter);
        } else {
            wdddadapter.addData(posts);
        }
    }

    /**
     * Nulling the adapter makes the next reply build a fresh one instead of appending to the old
     * rows. The list stays hidden until that reply arrives with rows.
     */
    void resetList() {
        isLoaded = false;
        page = 1;
        wdddadapter = null;
        aniViewLayout.setStatue(0);
        listView.setVisibility(View.GONE);
        getMyPosts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request code 5003 triggers a reload; every other result is ignored
        // here.
        if (requestCode == 5003 && resultCode == Activity.RESULT_OK) {
            resetList();
        }
    }
}
