package com.fennotix.lxt.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.Wdxxadapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.model.Message;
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

/**
 * Paged list of the user's messages, with the same page, isLoading and isLoaded rules as the other
 * list screens.
 */
@EActivity(R.layout.activity_wdxx)
public class WDXXActivity extends BaseToolBarActivity {
    @ViewById(R.id.list)
    ListView listView;
    @App
    MainApp mainApp;
    @ViewById(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;
    List<Message> messages = new ArrayList<>();
    Wdxxadapter wdxxadapter;
    @Bean
    NetHandler netHandler;
    boolean isLoading = false;
    boolean isLoaded = false;
    int page = 1;
    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener;

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The page != 1 check leaves the first load to afteriews and refresh; scrolling
            // fetches only the following pages.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading && !isLoaded && page != 1) {
                LogCat.d("onScroll page " + page);
                getMyMessage();
            }
        }
    };

    @AfterViews
    void afteriews() {
        initView();
        initRefresh();
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.grzx_wdxx);
        aniViewLayout.setStatue(0);
        getMyMessage();
    }

    void initView() {
        swpipeListViewOnScrollListener = new SwpipeListViewOnScrollListener(swipeRefreshLayout, onScrollListener);
        listView.setOnScrollListener(swpipeListViewOnScrollListener);
    }

    void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
            }
        });
    }

    void setWdxxList() {
        listView.setVisibility(View.VISIBLE);
        // Only non-empty pages reach here; the list is made visible before the check either way.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // A new adapter takes the first page after a start or refresh, and later pages are
        // appended to it.
        if (wdxxadapter == null) {
            wdxxadapter = new Wdxxadapter(getApplicationContext(), messages);
            listView.setAdapter(wdxxadapter);
        } else {
            wdxxadapter.addData(messages);
        }
    }

    void getMyMessage() {
        isLoading = true;
        Call<LxtObjectResult<LxtArrayData<com.fennotix.lxt.model.Message>>> call = netHandler.getMyMessage(mainApp.getSession(), page);
        call.enqueue(new Callback<LxtObjectResult<LxtArrayData<com.fennotix.lxt.model.Message>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtArrayData<com.fennotix.lxt.model.Message>>> response, Retrofit retrofit) {
                // Reset first so that any outcome below lets the next scroll or refresh issue a
                // request.
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    //加载失败
                    aniViewLayout.setStatue(2);
                } else {
                    // Holds only the latest page; the accumulated rows live in the adapter.
                    messages = response.body().getData().getDataList();
                    if (messages == null) {
                        // A null or empty first page shows the empty state, while on later pages
                        // it just ends paging.
                        if (page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                        isLoaded = true;
                    } else {
                        LogCat.d("getMyMessage " + messages.toString());
                        if (messages.size() == 0) {
                            //没数据了
                            if (page == 1) {
                                aniViewLayout.setStatue(2);
                            }
                            isLoaded = true;
                        } else {
                            aniViewLayout.setStatue(4);
                            // Moves to the next page only after data arrives, so an error repeats
                            // the same page.
                            page++;
                            setWdxxList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoading = false;
                // After a network failure no more pages are fetched until refresh clears isLoaded.
                isLoaded = true;
                aniViewLayout.setStatue(3);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    void resetList() {
        isLoaded = false;
        page = 1;
        // With the adapter nulled, the refreshed first page replaces the old rows instead of being
        // appended.
        wdxxadapter = null;
        aniViewLayout.setStatue(0);
        listView.setVisibility(View.GONE);
        getMyMessage();
    }
}
