/*
 * Shows the signed-in user's remarks as a paged list with pull-to-refresh. afterViews wires the
 * scroll and refresh listeners, then requests page 1. getMyRemark's callback either appends the
 * page through setWddpList and advances page, or sets an AniViewLayout status and marks the list
 * finished. Reaching the last row fetches the next page. A swipe, or an activity result with
 * request code 5000, runs resetList, which clears the paging state and reloads from page 1.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.Wddpadapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.model.MyRemark;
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

@EActivity(R.layout.activity_wddp)
public class WDDPActivity extends BaseToolBarActivity {

    @ViewById(R.id.list)
    ListView listView;
    @App
    MainApp mainApp;
    @ViewById(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the latest page from the server; each successful reply replaces it before it goes
     * to the adapter.
     */
    List<MyRemark> myRemarks = new ArrayList<>();
    @Bean
    NetHandler netHandler;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;
    Wddpadapter wddpadapter;
    /**
     * isLoading blocks a second request while one is in flight. isLoaded stops scroll paging after
     * a null or empty page or a failure, until resetList clears it.
     */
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
            // page != 1 keeps scrolling from firing before the first page has arrived. For
            // example, once page 1 arrives page becomes 2, and reaching the bottom then requests
            // page 2.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading && !isLoaded && page != 1) {
                LogCat.d("onScroll page " + page);
                getMyRemark();
            }
        }
    };

    @AfterViews
    void afterViews() {
        initView();
        initRefresh();
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.grzx_wddp);
        aniViewLayout.setStatue(0);
        getMyRemark();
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

    void getMyRemark() {
        isLoading = true;
        Call<LxtObjectResult<LxtArrayData<MyRemark>>> call =
                netHandler.getMyRemark(mainApp.getSession(), page);
        call.enqueue(new Callback<LxtObjectResult<LxtArrayData<MyRemark>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtArrayData<MyRemark>>> response, Retrofit retrofit) {
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A rejected result sets status 2 but leaves page and isLoaded unchanged.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    //加载失败
                    aniViewLayout.setStatue(2);
                } else {
                    myRemarks = response.body().getData().getDataList();
                    if (myRemarks == null) {
                        // An end of data on page 1 means there is nothing to show, so status 2 is
                        // set. On later pages the rows already listed stay.
                        if (page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                        isLoaded = true;
                    } else {
                        if (myRemarks.size() == 0) {
                            //没数据了
                            if (page == 1) {
                                aniViewLayout.setStatue(2);
                            }
                            isLoaded = true;
                        } else {
                            aniViewLayout.setStatue(4);
                            // page advances before the rows are shown, so the next scroll asks for
                            // the following page.
                            page++;
                            setWddpList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoading = false;
                // A transport failure also ends scroll paging until a refresh.
                isLoaded = true;
                aniViewLayout.setStatue(3);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    void setWddpList() {
        listView.setVisibility(View.VISIBLE);
        // A null adapter means a first page, either at start or after resetList, so a new adapter
        // is set. Otherwise the page is appended.
        if (wddpadapter == null) {
            wddpadapter = new Wddpadapter(this, myRemarks);
            listView.setAdapter(wddpadapter);
        } else {
            wddpadapter.addData(myRemarks);
        }
    }

    void resetList() {
        isLoaded = false;
        page = 1;
        // Dropping the adapter makes the next successful reply build a fresh list instead of
        // appending to the old rows.
        wddpadapter = null;
        aniViewLayout.setStatue(0);
        listView.setVisibility(View.GONE);
        getMyRemark();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 5000, whatever resultCode is.
        if (requestCode == 5000) {
            resetList();
        }
    }
}
