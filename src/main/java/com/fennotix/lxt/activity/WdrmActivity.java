/*
 * Shows the user's first-level contacts, fetched page by page, together with two counts that the
 * server sends with every page. Loading starts once the views are injected. A scroll to the last
 * row asks for the next page, and pulling to refresh or a result code of 5000 starts again from
 * page 1. Every request is stored in contactsCall, and replies to any other call are dropped. This
 * way a reset made while a request is still running cannot have its rows mixed with those of the
 * older request. Tapping a row opens ErjirenmaiActivity for that contact.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.RMAdapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.model.OneLevelConnection;
import com.fennotix.lxt.net.LxtConnectionList;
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

@EActivity(R.layout.activity_wdrm)
public class WdrmActivity extends BaseToolBarActivity {

    @ViewById(R.id.list)
    ListView list;
    @ViewById(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    RMAdapter rmAdapter;
    @Bean
    NetHandler netHandler;
    @App
    MainApp mainApp;

    /**
     * 一级联系人
     */
    List<OneLevelConnection> oneLevelConnections = new ArrayList<>();
    LxtConnectionList lxtConnectionList;
    /**
     * Text values taken from each reply and written into tvWdyq and tvJjqy by setContext.
     */
    String oneContact;
    String twoContact;
    @ViewById(R.id.tv_wdyq)
    TextView tvWdyq;
    @ViewById(R.id.tv_jjqy)
    TextView tvJjqy;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;

    /**
     * 用于标记是否正在请求数据
     */
    boolean isLoading = false;
    /**
     * 是否已经加载完数据了
     */
    boolean isLoaded = false;

    /**
     * Next page to request. It starts at 1, goes up only after a reply with rows, and resetList
     * sets it back to 1.
     */
    int page = 1;
    /** The latest request; a reply to an earlier one, overtaken by a reset, is dropped. */
    Call<LxtObjectResult<LxtConnectionList>> contactsCall;

    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener;

    @AfterViews
    void afterViews() {
        initView();
        initRefresh();
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.cfzx_wdrm);
        initView();
        getMyContacts();
    }

    void initView() {
        swpipeListViewOnScrollListener = new SwpipeListViewOnScrollListener(swipeRefreshLayout, onScrollListener);
        list.setOnScrollListener(swpipeListViewOnScrollListener);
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
                    getMyContacts();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.d("onActivityResult resultCode " + resultCode);
        // This checks only resultCode 5000, whatever the requestCode. It reloads the list from the
        // first page, replacing the rows already shown.
        if (resultCode == 5000) {
            resetList();
        }
    }

    void getMyContacts() {
        isLoading = true;
        final Call<LxtObjectResult<LxtConnectionList>> call = netHandler.getMyContacts(page, mainApp.getSession());
        // Recorded before enqueue so both callbacks can tell whether they belong to the newest
        // request.
        contactsCall = call;
        call.enqueue(new Callback<LxtObjectResult<LxtConnectionList>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtConnectionList>> response, Retrofit retrofit) {
                // If resetList (or another fetch) has started a newer call since this one, the
                // reply is ignored. It does not touch isLoading, page, the adapter or the status,
                // because those now belong to the newer request.
                if (call != contactsCall) {
                    return;
                }
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // When the check fails, only isLoading and the refresh spinner change. The status
                // is not set and isLoaded stays false, so scrolling can retry.
                if (netHandler.checkResult(getApplicationContext(), response)) {
                    LogCat.d("getMyContacts onResponse " + response.body().getData().toString());
                    lxtConnectionList = response.body().getData();
                    if (lxtConnectionList != null) {
                        oneContact = lxtConnectionList.getOneContact();
                        twoContact = lxtConnectionList.getTwoContact();
                        oneLevelConnections = lxtConnectionList.getDataList();
                        // The counts are refreshed before the row checks, so they update even when
                        // the page has no rows.
                        setContext();
                        // A null or empty row list on page 1 sets status 2. On a later page, for
                        // example page 2 after a first page of rows, it only sets isLoaded, so the
                        // shown rows remain.
                        if (oneLevelConnections == null) {
                            if (page == 1) {
                                aniViewLayout.setStatue(2);
                            }
                            isLoaded = true;
                        } else {
                            if (oneLevelConnections.size() == 0) {
                                if (page == 1) {
                                    aniViewLayout.setStatue(2);
                                }
                                isLoaded = true;
                            } else {
                                aniViewLayout.setStatue(4);
                                page++;
                                setRmList();
                            }
                        }
                    } else {
                        if (page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                        isLoaded = true;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Stale failures are dropped for the same reason as stale replies.
                if (call != contactsCall) {
                    return;
                }
                isLoading = false;
                // A failure stops automatic paging until resetList clears isLoaded.
                isLoaded = true;
                aniViewLayout.setStatue(3);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    void setContext() {
        // Null or empty text shows as "0".
        if (!TextUtils.isEmpty(oneContact)) {
            tvWdyq.setText(oneContact);
        } else {
            tvWdyq.setText("0");
        }
        if (!TextUtils.isEmpty(twoContact)) {
            tvJjqy.setText(twoContact);
        } else {
            tvJjqy.setText("0");
        }
    }

    void setRmList() {
        list.setVisibility(View.VISIBLE);
        // A null adapter marks the first page since start or since resetList. The adapter and its
        // row-tap listener are created once here, and later pages are only appended.
        if (rmAdapter == null) {
            rmAdapter = new RMAdapter(getApplicationContext(), oneLevelConnections);
            list.setAdapter(rmAdapter);
            rmAdapter.setGotoErjiRenmaiListening(new RMAdapter.GotoErjiRenmaiListening() {
                @Override
                public void gotoErjiRenMai(OneLevelConnection oneLevelConnection) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OLC", oneLevelConnection);
                    intent.putExtras(bundle);
                    // The tapped connection is put into a Bundle under "OLC", and the Intent
                    // holding it is passed as the extra "intent".
                    ErjirenmaiActivity_.intent(WdrmActivity.this).extra("intent", intent).start();
                }
            });
        } else {
            rmAdapter.addData(oneLevelConnections);
        }
    }

    /**
     * Hides the list and clears the adapter, so the page-1 reply builds a new one. The new call
     * replaces contactsCall, which turns any request still running into a stale one.
     */
    void resetList() {
        isLoaded = false;
        page = 1;
        rmAdapter = null;
        aniViewLayout.setStatue(0);
        list.setVisibility(View.GONE);
        getMyContacts();
    }
}
