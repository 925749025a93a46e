/*
 * Shows a store's comments in three tabs, each with its own list, pull-to-refresh container,
 * status view and paging state. afterViews wires the scroll and refresh listeners, then loads the
 * first tab; the other tabs load only when their header is tapped. Tapping a header or pulling to
 * refresh resets that tab and fetches page 1 through netHandler.getRemarkMeByUser with a fixed
 * code per tab (3, 2 or 1). Each non-empty reply is appended and advances the page, and reaching
 * the last row requests the next page. A null or empty page, or a network failure, stops paging
 * until the next reset.
 */
package com.fennotix.lxt.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.UserPinglunAdapter;
import com.fennotix.lxt.listenter.SwpipeListViewOnScrollListener;
import com.fennotix.lxt.model.Remark;
import com.fennotix.lxt.net.LxtCommentArrayData;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.LogCat;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

@EActivity(R.layout.activity_yhpl)
public class YHPLActivity extends BaseToolBarActivity {

    @App
    MainApp mainApp;
    @ViewById(R.id.swipe_container1)
    SwipeRefreshLayout swipeContainer1;
    @ViewById(R.id.swipe_container2)
    SwipeRefreshLayout swipeContainer2;
    @ViewById(R.id.swipe_container3)
    SwipeRefreshLayout swipeContainer3;


    @ViewById(R.id.v_hp)
    View vHp;
    @ViewById(R.id.v_zp)
    View vZp;
    @ViewById(R.id.v_cp)
    View vCp;
    @ViewById(R.id.lv_hp)
    ListView lvHp;
    @ViewById(R.id.lv_zp)
    ListView lvZp;
    @ViewById(R.id.lv_cp)
    ListView lvCp;
    @ViewById(R.id.avl1)
    com.fennotix.lxt.widget.AniViewLayout aniViewLayout1;
    @ViewById(R.id.avl2)
    com.fennotix.lxt.widget.AniViewLayout aniViewLayout2;
    @ViewById(R.id.avl3)
    com.fennotix.lxt.widget.AniViewLayout aniViewLayout3;
    @ViewById(R.id.tv_hp_num)
    TextView tvHpNum;
    @ViewById(R.id.tv_zp_num)
    TextView tvZpNum;
    @ViewById(R.id.tv_cp_num)
    TextView tvCpNum;

    @Extra
    String storeID;

    /**
     * Each holds only the most recent page returned for its tab, not the accumulated rows; the
     * set*List methods pass it to the adapter, which does the accumulating.
     */
    List<Remark> hpRemarks = new ArrayList<Remark>();
    List<Remark> zpRemarks = new ArrayList<Remark>();
    List<Remark> cpRemarks = new ArrayList<Remark>();
    UserPinglunAdapter hpAdapter;
    UserPinglunAdapter zpAdapter;
    UserPinglunAdapter cpAdapter;


    @Bean
    NetHandler netHandler;


    @ViewById(R.id.ll_hp)
    LinearLayout llHp;
    @ViewById(R.id.ll_zp)
    LinearLayout llZp;
    @ViewById(R.id.ll_cp)
    LinearLayout llCp;

    /**
     * Strings read from the first tab's replies and written to the three number labels; a null or
     * empty value leaves the label's previous text.
     */
    String one,two,three;

    /**
     * Paging state for the first tab (the second and third use the same pattern). isLoading1 is
     * set when a request starts and cleared in its callback, so the scroll listener cannot send a
     * second request for the same page. isLoaded1 stops further paging once a page comes back null
     * or empty, or the request fails. page1 is the next page to ask for and rises only after a
     * non-empty page.
     */
    boolean isLoading1 = false;
    boolean isLoaded1 = false;
    int page1 = 1;

    boolean isLoading2 = false;
    boolean isLoaded2 = false;
    int page2 = 1;

    boolean isLoading3 = false;
    boolean isLoaded3 = false;
    int page3 = 1;

    /** Each tab's latest request; a reply to an earlier one, overtaken by a reset, is dropped. */
    Call<LxtObjectResult<LxtCommentArrayData<Remark>>> call1, call2, call3;


    /**
     * Only the first tab is fetched here, straight from page 1, since page1 already starts at 1.
     * initView and initRefresh must run first so the listeners are attached before any reply
     * arrives.
     */
    @AfterViews
    void afterViews() {

        initView();
        initRefresh();
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.yhpj);
        aniViewLayout1.setStatue(0);
        aniViewLayout2.setStatue(0);
        aniViewLayout3.setStatue(0);
        getHpRemarkMeByUser();


    }

    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener1;
    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener2;
    SwpipeListViewOnScrollListener swpipeListViewOnScrollListener3;

    /**
     * Each list gets a wrapper that receives both its swipe container and the tab's own scroll
     * listener below, so bottom-of-list paging still runs through the wrapper.
     */
    void initView() {
        swpipeListViewOnScrollListener1 = new SwpipeListViewOnScrollListener(swipeContainer1, onScrollListener1);
        lvHp.setOnScrollListener(swpipeListViewOnScrollListener1);

        swpipeListViewOnScrollListener2 = new SwpipeListViewOnScrollListener(swipeContainer2, onScrollListener2);
        lvZp.setOnScrollListener(swpipeListViewOnScrollListener2);

        swpipeListViewOnScrollListener3 = new SwpipeListViewOnScrollListener(swipeContainer3, onScrollListener3);
        lvCp.setOnScrollListener(swpipeListViewOnScrollListener3);


    }

    /**
     * A pull on any container calls that tab's reset, which clears its paging state and refetches
     * page 1.
     */
    void initRefresh() {

        swipeContainer1.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);

        swipeContainer1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList1();
            }
        });
        swipeContainer2.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);

        swipeContainer2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList2();
            }
        });  swipeContainer3.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);

        swipeContainer3.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList3();
            }
        });
    }

    /**
     * Bound by AndroidAnnotations to the view with id ll_hp. The indicators are hidden with
     * INVISIBLE so the header keeps its layout, while the other containers use GONE. The tab
     * reloads from page 1 on every tap, even if it is already showing.
     */
    @Click
    void llHp() {

        vHp.setVisibility(View.VISIBLE);
        vZp.setVisibility(View.INVISIBLE);
        vCp.setVisibility(View.INVISIBLE);
        swipeContainer1.setVisibility(View.VISIBLE);
        swipeContainer2.setVisibility(View.GONE);
        swipeContainer3.setVisibility(View.GONE);
        resetList1();
    }
    @Click
    void llZp() {
        vHp.setVisibility(View.INVISIBLE);
        vZp.setVisibility(View.VISIBLE);
        vCp.setVisibility(View.INVISIBLE);
        swipeContainer1.setVisibility(View.GONE);
        swipeContainer2.setVisibility(View.VISIBLE);
        swipeContainer3.setVisibility(View.GONE);
        resetList2();

    }

    @Click
    void llCp() {
        vHp.setVisibility(View.INVISIBLE);
        vZp.setVisibility(View.INVISIBLE);
        vCp.setVisibility(View.VISIBLE);
        swipeContainer1.setVisibility(View.GONE);
        swipeContainer2.setVisibility(View.GONE);
        swipeContainer3.setVisibility(View.VISIBLE);
        resetList3();
    }


    AbsListView.OnScrollListener onScrollListener1 = new AbsListView.OnScrollListener() {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Requests the next page when the last row is visible and no request is running or paging
        // has not stopped. page1 != 1 means at least one page has arrived since the last reset, so
        // this listener never sends the first request. For example, after page 1 arrives page1 is
        // 2, and scrolling to the bottom asks for page 2.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading1 && !isLoaded1
                    && page1 != 1) {
                getHpRemarkMeByUser();
            }
        }
    };

    AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading2 && !isLoaded2
                    && page2 != 1) {
                getZpRemarkMeByUser();
            }
        }

    };

    AbsListView.OnScrollListener onScrollListener3 = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading3 && !isLoaded3
                    && page3 != 1) {
                getCpRemarkMeByUser();
            }
        }
    };

    /**
     * call1 is assigned before enqueue so that the callbacks can compare against it. The page
     * number is read now, so a reset must update page1 before calling here.
     */
    void getHpRemarkMeByUser() {
        isLoading1 = true;
        final Call<LxtObjectResult<LxtCommentArrayData<Remark>>> call
                = netHandler.getRemarkMeByUser(storeID, mainApp.getSession(), 3, page1);
        call1 = call;
        call.enqueue(new retrofit.Callback<LxtObjectResult<LxtCommentArrayData<Remark>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtCommentArrayData<Remark>>> response, Retrofit retrofit) {
                // A reset started a newer request since this one was sent. Dropping the reply
                // keeps old rows out of the fresh adapter and leaves the flags to the newer call.
                if (call != call1) {
                    return;
                }
                isLoading1 = false;
                if (swipeContainer1.isRefreshing()) {
                    swipeContainer1.setRefreshing(false);
                }
                // A failed result check sets status 2 but not isLoaded1. Scrolling to the bottom
                // can therefore retry the same page, once a page has already arrived.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    aniViewLayout1.setStatue(2);
                } else {

                    // Only the first tab's replies update the labels. getThree fills the first
                    // label, getTwo the second and getOne the third, matching the codes 3, 2 and 1
                    // the tabs send.
                    three = response.body().getData().getThree();
                    if (!TextUtils.isEmpty(three)) {
                        tvHpNum.setText(three);
                    }

                    two = response.body().getData().getTwo();
                    if (!TextUtils.isEmpty(two)) {
                        tvZpNum.setText(two);
                    }

                    one = response.body().getData().getOne();
                    if (!TextUtils.isEmpty(one)) {
                        tvCpNum.setText(one);
                    }

                    LogCat.d("getHpRemarkMeByUser " + response.body().toString());
                    // A null and an empty list are handled alike. Status 2 is shown only on page
                    // 1, when nothing is listed yet; on later pages the existing rows stay and
                    // only paging stops.
                    hpRemarks = response.body().getData().getDataList();
                    if (hpRemarks == null) {
                        if (page1 == 1) {
                            aniViewLayout1.setStatue(2);
                        }
                        isLoaded1 = true;
                    } else if (hpRemarks.size() == 0) {
                        if (page1 == 1) {
                            aniViewLayout1.setStatue(2);
                        }
                        isLoaded1 = true;
                    } else {
                        // page1 advances before the rows are added. For example, after page 2
                        // arrives page1 is 3, ready for the next scroll request.
                        aniViewLayout1.setStatue(4);
                        page1++;
                        setHpList();
                    }
                }
            }

            // A failure marks the tab as fully loaded, so scrolling will not retry. Only a pull or
            // a header tap, through the reset, fetches again.
            @Override
            public void onFailure(Throwable t) {
                if (call != call1) {
                    return;
                }
                isLoading1 = false;
                isLoaded1 = true;
                aniViewLayout1.setStatue(3);
                if (swipeContainer1.isRefreshing()) {
                    swipeContainer1.setRefreshing(false);
                }
            }
        });

    }

    /**
     * After a reset hpAdapter is null, so the first page builds a new adapter and replaces
     * whatever the list showed before. Later pages are appended to the same adapter. The list
     * becomes visible again here, after the reset hid it.
     */
    void setHpList() {
        lvHp.setVisibility(View.VISIBLE);
        if (hpAdapter == null) {
            hpAdapter = new UserPinglunAdapter(getApplicationContext(), hpRemarks);
            lvHp.setAdapter(hpAdapter);
        } else {
            hpAdapter.addData(hpRemarks);
        }
    }

    /**
     * Same flow as the first tab but with code 2 and page2. It never touches the number labels.
     */
    void getZpRemarkMeByUser() {
        isLoading2 = true;
        final Call<LxtObjectResult<LxtCommentArrayData<Remark>>> call
                = netHandler.getRemarkMeByUser(storeID, mainApp.getSession(), 2, page2);
        call2 = call;
        call.enqueue(new retrofit.Callback<LxtObjectResult<LxtCommentArrayData<Remark>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtCommentArrayData<Remark>>> response, Retrofit retrofit) {
                if (call != call2) {
                    return;
                }
                isLoading2 = false;
                if (swipeContainer2.isRefreshing()) {
                    swipeContainer2.setRefreshing(false);
                }
                // Same handling as the first tab: a failed check sets status 2 without stopping
                // paging.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    aniViewLayout2.setStatue(2);
                } else {
                    LogCat.d("getHpRemarkMeByUser " + response.body().toString());
                    zpRemarks = response.body().getData().getDataList();
                    if (zpRemarks == null) {
                        if (page2 == 1) {
                            aniViewLayout2.setStatue(2);
                        }
                        isLoaded2 = true;
                    } else if (zpRemarks.size() == 0) {
                        if (page2 == 1) {
                            aniViewLayout2.setStatue(2);
                        }
                        isLoaded2 = true;
                    } else {
                        aniViewLayout2.setStatue(4);
                        page2++;
                        setZpList();
                    }
                }
            }

            // Stops the second tab's paging until its next reset.
            @Override
            public void onFailure(Throwable t) {
                if (call != call2) {
                    return;
                }
                isLoading2 = false;
                isLoaded2 = true;
                aniViewLayout2.setStatue(3);
                if (swipeContainer2.isRefreshing()) {
                    swipeContainer2.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Builds a new adapter after a reset and appends to it afterwards, as for the first tab.
     */
    void setZpList() {
        lvZp.setVisibility(View.VISIBLE);
        if (zpAdapter == null) {
            zpAdapter = new UserPinglunAdapter(getApplicationContext(), zpRemarks);
            lvZp.setAdapter(zpAdapter);
        } else {
            zpAdapter.addData(zpRemarks);
        }
    }

    /**
     * Same flow as the first tab but with code 1 and page3. It never touches the number labels.
     */
    void getCpRemarkMeByUser() {
        isLoading3 = true;
        final Call<LxtObjectResult<LxtCommentArrayData<Remark>>> call
                = netHandler.getRemarkMeByUser(storeID, mainApp.getSession(), 1, page3);
        call3 = call;
        call.enqueue(new retrofit.Callback<LxtObjectResult<LxtCommentArrayData<Remark>>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<LxtCommentArrayData<Remark>>> response, Retrofit retrofit) {
                if (call != call3) {
                    return;
                }
                isLoading3 = false;
                if (swipeContainer3.isRefreshing()) {
                    swipeContainer3.setRefreshing(false);
                }
                // Same handling as the first tab: a failed check sets status 2 without stopping
                // paging.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    aniViewLayout3.setStatue(2);
                } else {
                    LogCat.d("getHpRemarkMeByUser " + response.body().toString());
                    cpRemarks = response.body().getData().getDataList();
                    if (cpRemarks == null) {
                        if (page3 == 1) {
                            aniViewLayout3.setStatue(2);
                        }
                        isLoaded3 = true;
                    } else if (cpRemarks.size() == 0) {
                        if (page3 == 1) {
                            aniViewLayout3.setStatue(2);
                        }
                        isLoaded3 = true;
                    } else {
                        aniViewLayout3.setStatue(4);
                        page3++;
                        setCpList();
                    }
                }
            }

            // Stops the third tab's paging until its next reset.
            @Override
            public void onFailure(Throwable t) {
                if (call != call3) {
                    return;
                }
                isLoading3 = false;
                isLoaded3 = true;
                aniViewLayout3.setStatue(3);
                if (swipeContainer3.isRefreshing()) {
                    swipeContainer3.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Builds a new adapter after a reset and appends to it afterwards, as for the first tab.
     */
    void setCpList() {
        lvCp.setVisibility(View.VISIBLE);
        if (cpAdapter == null) {
            cpAdapter = new UserPinglunAdapter(getApplicationContext(), cpRemarks);
            lvCp.setAdapter(cpAdapter);
        } else {
            cpAdapter.addData(cpRemarks);
        }
    }

    /**
     * The order matters: page1 must be 1 and hpAdapter null before the fetch, so the request asks
     * for page 1 and its rows replace the old list instead of being appended. isLoading1 is not
     * cleared here, because the fetch sets it again and the older call's reply will be ignored.
     */
    void resetList1() {
        isLoaded1 = false;
        page1 = 1;
        hpAdapter = null;
        aniViewLayout1.setStatue(0);
        lvHp.setVisibility(View.GONE);
        getHpRemarkMeByUser();
    }

    /**
     * Same reset for the second tab. The list stays hidden until setZpList receives a non-empty
     * page.
     */
    void resetList2() {
        isLoaded2 = false;
        page2 = 1;
        zpAdapter = null;
        aniViewLayout2.setStatue(0);
        lvZp.setVisibility(View.GONE);
        getZpRemarkMeByUser();
    }

    /**
     * Same reset for the third tab. The list stays hidden until setCpList receives a non-empty
     * page.
     */
    void resetList3() {
        isLoaded3 = false;
        page3 = 1;
        cpAdapter = null;
        aniViewLayout3.setStatue(0);
        lvCp.setVisibility(View.GONE);
        getCpRemarkMeByUser();
    }
}
