/*
 * Shows the user's messages as a paged list with pull-to-refresh, loading through the shared
 * App.service. Like the other list screens, each new request is kept in messageCall, and callbacks
 * for any other call are ignored. A successful non-empty page increments page and is added through
 * setWdxxList. checkResult turns the HTTP status and the body's success code into pass or fail,
 * and may send the user to LoginActivity. resetList clears the adapter, page and isLoaded, then
 * asks for page 1 again.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.Wdxxadapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.mvp.model.Message;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_wdxx)
public class WDXXActivity extends BaseToolBarActivity {
    @ViewById(R.id.list)
    ListView listView;
    @ViewById(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;
    /**
     * Only the latest page, replaced by each successful reply.
     */
    List<Message> messages = new ArrayList<>();
    Wdxxadapter wdxxadapter;
    boolean isLoading = false;
    boolean isLoaded = false;
    /**
     * Starts at 1 and grows by one for each non-empty page received.
     */
    int page = 1;
    /** The latest request; a reply to an earlier one, overtaken by a refresh, is dropped. */
    Call<JsonObjectResult<JsonArrayResult<Message>>> messageCall;
    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener;

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // page != 1 keeps scrolling from requesting before the first page arrives. Once page 1
            // has loaded, page is 2, so reaching the last row requests page 2.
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
        // Even when nothing is added, the list is shown first.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        if (wdxxadapter == null) {
            wdxxadapter = new Wdxxadapter(getApplicationContext(), messages);
            listView.setAdapter(wdxxadapter);
        } else {
            wdxxadapter.addData(messages);
        }
    }

    void getMyMessage() {
        isLoading = true;
        Call<JsonObjectResult<JsonArrayResult<Message>>> call = App.service.getMyMessage(Utils.getSessionId(this), page);
        // Stored before enqueueing so the callbacks can compare the call they receive with the
        // latest one.
        messageCall = call;
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<Message>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<Message>>> call, Response<JsonObjectResult<JsonArrayResult<Message>>> response) {
                // Retrofit passes the finished call in, and it is compared with the field. Any
                // earlier request overtaken by a refresh is dropped here, leaving isLoading set
                // for the newer one.
                if (call != messageCall) {
                    return;
                }
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed check sets status 2 and leaves page and isLoaded unchanged.
                if (!checkResult(response)) {
                    //加载失败
                    aniViewLayout.setStatue(2);
                } else {
                    messages = response.body().getData().getDataList();
                    if (messages == null) {
                        // An empty first page means there are no messages, so status 2 is set. On
                        // later pages the earlier rows stay on screen.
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
                            page++;
                            setWdxxList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<Message>>> call, Throwable t) {
                if (call != messageCall) {
                    return;
                }
                isLoading = false;
                // A failure stops scroll paging until a pull-to-refresh resets isLoaded.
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
        // Clearing the adapter makes the next reply build a new list instead of appending to the
        // old one.
        wdxxadapter = null;
        aniViewLayout.setStatue(0);
        listView.setVisibility(View.GONE);
        getMyMessage();
    }

    /**
     * "0" passes; a failed request or "1" shows the message, "2" (session gone) opens login.
     */
    boolean checkResult(Response<JsonObjectResult<JsonArrayResult<Message>>> response) {
        // Only status 200 passes. Every other code, including other 2xx codes, stops here before
        // the body is read. In Retrofit 2 the body is null for non-2xx replies.
        if (response.code() != 200) {
            showNetToast();
            return false;
        }
        String success = response.body().getSuccess();
        if ("2".equals(success)) {
            showToast("请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        // Any code other than "0", "2" or 200 fails with the server's own message.
        if (!"0".equals(success)) {
            showToast(response.body().getMessage());
            return false;
        }
        return true;
    }

    // the generated WDXXActivity_ needs the plain (non-generic) findViewById
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
