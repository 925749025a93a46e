/*
 * Shows the user's favourite stores as a paged list with pull-to-refresh, and opens a store's
 * detail screen on tap. getMyFavorite stores each new request in favoriteCall, and its callbacks
 * ignore any reply whose call is no longer that field. This way a refresh started while a page was
 * loading cannot have the old reply applied. A successful non-empty page advances page and goes to
 * setWdscList. Empty or failed results set an AniViewLayout status and stop scroll paging until
 * resetList.
 */
package com.fennotix.lxt.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.NearAdapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.model.StoreInfo;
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

@EActivity(R.layout.activity_wdsc)
public class WDSCActivity extends BaseToolBarActivity {
    @ViewById(R.id.list)
    ListView listView;
    @App
    MainApp mainApp;
    @ViewById(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;
    /**
     * Only the most recent page, replaced on each successful reply.
     */
    List<StoreInfo> storeInfos = new ArrayList<>();
    @Bean
    NetHandler netHandler;
    NearAdapter nearAdapter;
    boolean isLoading = false;
    boolean isLoaded = false;
    /**
     * Next page to request; it rises only after a non-empty page arrives.
     */
    int page = 1;
    /** The latest request; a reply to an earlier one, overtaken by a refresh, is dropped. */
    Call<LxtObjectResult<LxtArrayData<StoreInfo>>> favoriteCall;
    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener;

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // page != 1 means the first page comes only from afterViews or a refresh, never from
            // scrolling. After page 1 arrives, page is 2, and reaching the last row requests page
            // 2.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading && !isLoaded && page != 1) {
                LogCat.d("onScroll page " + page);
                getMyFavorite();
            }
        }
    };

    @AfterViews
    void afterViews() {
        initView();
        initRefresh();
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.grzx_wdsc);
        aniViewLayout.setStatue(0);
        getMyFavorite();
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

    void setWdscList() {
        listView.setVisibility(View.VISIBLE);
        // The list is made visible even when there is nothing to add.
        if (storeInfos == null || storeInfos.isEmpty()) {
            return;
        }
        // The click listener is installed together with each new adapter. It reads the nearAdapter
        // field, so after a refresh it looks up rows in the current adapter.
        if (nearAdapter == null) {
            nearAdapter = new NearAdapter(getApplicationContext(), storeInfos);
            listView.setAdapter(nearAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String stroeID = nearAdapter.getItem(position).getStoreId();
                    String storeName = nearAdapter.getItem(position).getStoreName();
                    // The store id and name are passed as the "storeID" and "storeName" extras.
                    ShopDetailActivity_.intent(WDSCActivity.this).extra("storeID",stroeID).extra("storeName",storeName).start();
                }
            });
        } else {
            nearAdapter.addData(storeInfos);
        }
    }

    void getMyFavorite() {
        isLoading = true;
        final Call<LxtObjectResult<LxtArrayData<StoreInfo>>> call = netHandler.getMyFavorite(mainApp.getSession(), page);
        // Recording the call before enqueueing lets both callbacks tell whether a later request
        // has replaced it.
        favoriteCall = call;
        call.enqueue(new Callback<LxtObjectResult<LxtArrayData<StoreInfo>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtArrayData<StoreInfo>>> response, Retrofit retrofit) {
                // A stale reply returns before touching isLoading, so the newer request still
                // counts as in flight.
                if (call != favoriteCall) {
                    return;
                }
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // On a rejected result, page and isLoaded stay as they were.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    //加载失败
                    aniViewLayout.setStatue(2);
                } else {
                    storeInfos = response.body().getData().getDataList();
                    if (storeInfos == null) {
                        // An empty first page means there are no favourites at all, so status 2 is
                        // set.
                        if (page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                        isLoaded = true;
                    } else {
                        LogCat.d("getMyFavorite " + storeInfos.toString());
                        if (storeInfos.size() == 0) {
                            //没数据了
                            if (page == 1) {
                                aniViewLayout.setStatue(2);
                            }
                            isLoaded = true;
                        } else {
                            aniViewLayout.setStatue(4);
                            // page advances before the rows are added, so the next scroll requests
                            // the following page.
                            page++;
                            setWdscList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (call != favoriteCall) {
                    return;
                }
                isLoading = false;
                // A failure marks the list finished, so scrolling stops paging until a refresh.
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
        // With the adapter cleared, the next successful page builds a new one instead of
        // appending.
        nearAdapter = null;
        aniViewLayout.setStatue(0);
        listView.setVisibility(View.GONE);
        getMyFavorite();
    }
}
