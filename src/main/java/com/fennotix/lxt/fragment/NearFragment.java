/*
 * Shows a paged list of stores, filtered through three dropdown tabs (area, category, sort order)
 * or by a keyword search, and opens a store's detail or map screen on a tap. afterViews builds the
 * tab views, wires their listeners, attaches the adapter and then starts one query chosen from
 * values MainActivity holds: a pending keyword, a pending category label, or the default list.
 * getSearchList and getTypeSearchList share the page, isLoading, isLoaded and storeInfos state.
 * Each non-empty response advances page and adds rows through initList, and the scroll listener
 * asks for the next page of whichever query ran last. Tab selections and EventBus events restart a
 * query at page 1 with the adapter set to null.
 */
package com.fennotix.lxt.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.DituActivity;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.ShopDetailActivity_;
import com.fennotix.lxt.adapter.NearAdapter;
import com.fennotix.lxt.db.AreaDBHelper;
import com.fennotix.lxt.model.StoreInfo;
import com.fennotix.lxt.net.LxtArrayData;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.utils.SearchEvent;
import com.fennotix.lxt.utils.TypeEvent;
import com.fennotix.lxt.utils.TypeMap;
import com.fennotix.lxt.utils.UserEvent;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.view.ExpandTabView;
import com.fennotix.lxt.widget.view.ViewLeft;
import com.fennotix.lxt.widget.view.ViewMiddle;
import com.fennotix.lxt.widget.view.ViewRight;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EFragment(R.layout.fragment_near)
public class NearFragment extends BaseFragment {


    @ViewById(R.id.expandtab_view)
    ExpandTabView expandTabView;
    /**
     * Built in initView; initVaule and initListener dereference them, so initView has to run
     * first.
     */
    ViewLeft viewLeft;
    ViewMiddle viewMiddle;
    ViewRight viewRight;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;
    @ViewById(R.id.bg)
    View bg;
    /**
     * Tab content views in left, middle, right order; the index here is the tab index used by
     * setTitle and getPositon.
     */
    ArrayList<View> mViewArray = new ArrayList<View>();
    @ViewById(R.id.list)
    ListView listView;
    NearAdapter nearAdapter;
    /**
     * Holds only the rows of the page fetched last, not every row shown; each response replaces it
     * before initList reads it.
     */
    List<StoreInfo> storeInfos = new ArrayList<>();
    @App
    MainApp mainApp;
    @Bean
    NetHandler netHandler;
    /**
     * Zero means no area chosen yet; the query paths then fall back to mainApp.getAreaId().
     */
    int areaId = 0;
    /**
     * Category code from TypeMap.getCode.
     */
    int type = 0;
    /**
     * Sort code 0 to 3, set from the right tab's label.
     */
    int order = 0;
    /**
     * Next page to request: it starts at 1, is reset to 1 by every new query and goes up by one
     * after each non-empty response.
     */
    int page = 1;

    /**
     * True while a request is in flight, so the scroll listener does not send the same page twice.
     */
    boolean isLoading = false;
    /**
     * Set once a page comes back empty, which stops further scroll paging until a new first-page
     * request clears it.
     */
    boolean isLoaded = false;
    // the keyword and area of the search that made the list; null after a type query
    String searchKeyword;
    /**
     * Area of the last keyword search, reused when scrolling pages that search.
     */
    int searchArea;


    @AfterViews
    void afterViews() {
        initView();
        initVaule();
        initListener();
        initList();
        listView.setOnScrollListener(onScrollListener);

        // The casts assume the host activity is MainActivity.
        String keyword = ((MainActivity) getActivity()).getKeyword();
        String showArea = ((MainActivity) getActivity()).getShowArea();

        if (!TextUtils.isEmpty(keyword)) {
            // This local shadows the areaId field, so the keyword search uses the activity's area
            // without changing the area later tab filters use.
            int areaId = ((MainActivity) getActivity()).getAreaId();
            getSearchList(keyword, areaId, page);
            ((MainActivity) getActivity()).setKeyword("");
        } else if (!TextUtils.isEmpty(showArea)) {
            // The pending value is a category label: it becomes the middle tab's title and is
            // turned into the type code below.
            updateShowText(showArea);
            ((MainActivity) getActivity()).setShowArea("");

            if (areaId == 0)
                areaId = mainApp.getAreaId();
            type = TypeMap.getCode(showArea);
            getTypeSearchList(areaId, type, order, page);
        } else {
            initTypeList();
        }

        EventBus.getDefault().register(this);
    }

    public void initView() {
        if(getActivity() != null){
            viewLeft = new ViewLeft(getActivity());
            viewMiddle = new ViewMiddle(getActivity());
            viewRight = new ViewRight(getActivity());
        }
    }

    public void initVaule() {
        if(getActivity() != null) {
            // Cleared first because the UserEvent and SearchEvent handlers call this again after
            // building new views; without it the list would grow past three entries.
            mViewArray.clear();
            mViewArray.add(viewLeft);
            mViewArray.add(viewMiddle);
            mViewArray.add(viewRight);
            ArrayList<String> mTextArray = new ArrayList<String>();
            mTextArray.add("全部地区");
            mTextArray.add("全部分类");
            mTextArray.add("智能排序");
            expandTabView.setValue(mTextArray, mViewArray);
        }
    }

    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
                // The "all areas" label maps to the app's own area; any other label is looked up
                // by name within that area.
                if(("全部地区").equals(showText)){
                    areaId = mainApp.getAreaId();
                }else{
                    areaId = AreaDBHelper.getInstance(getActivity()).getAreaId(showText, mainApp.getAreaId());
                }
                page = 1;
                // A null adapter makes initList build a new adapter from the fresh page instead of
                // appending it to the old rows.
                nearAdapter = null;
                getTypeSearchList(areaId, type, order, page);
            }
        });


        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                onRefresh(viewMiddle, showText);
                if(areaId == 0)
                    areaId = mainApp.getAreaId();
                type = TypeMap.getCode(showText);
                page = 1;
                nearAdapter = null;
                getTypeSearchList(areaId, type, order, page);
            }
        });

        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
                // Any label other than these four leaves order as it was.
                if(("智能排序").equals(showText)){
                    order = 0;
                }else if(("离我最近").equals(showText)){
                    order = 1;
                }else if(("人均最低").equals(showText)){
                    order = 2;
                }else if(("好评最多").equals(showText)) {
                    order = 3;
                }
                page = 1;
                nearAdapter = null;
                getTypeSearchList(areaId, type, order, page);
            }
        });

        // Each view's collapse request just closes the open dropdown.
        viewLeft.setOnShouqiListener(new ViewLeft.OnShouqiListener() {

            @Override
            public void shouqi() {
                expandTabView.onPressBack();
            }
        });

        viewMiddle.setOnShouqiListener(new ViewMiddle.OnShouqiListener() {

            @Override
            public void shouqi() {
                expandTabView.onPressBack();
            }
        });

        viewRight.setOnShouqiListener(new ViewRight.OnShouqiListener() {

            @Override
            public void shouqi() {
                expandTabView.onPressBack();
            }
        });

    }

    /**
     * Closes the dropdown, then puts the chosen label on the tab whose view made the choice,
     * skipping the call when the title already matches.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        Log.i("LXT", "expandTabView.getTitle(position)=" + expandTabView.getTitle(position));
        if (position >= 0) {
            if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
                expandTabView.setTitle(showText, position);
            }
        }
        Log.i("LXT", "position=" + position + ",showText=" + showText);
    }

    private int getPositon(View tView) {
        // Compares by identity, so only the exact view objects stored in mViewArray match;
        // anything else gives -1 and no title change.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 初始化列表
     */
    void initList() {
        // Makes the list visible again, since a first-page request hides it while loading.
        listView.setVisibility(ListView.VISIBLE);
        // With no adapter, one is built over the current page and the click listener is set;
        // otherwise the newly fetched page is appended through addData.
        if (nearAdapter == null) {
            if(getActivity() != null) {
                nearAdapter = new NearAdapter(getActivity(), storeInfos);
                listView.setAdapter(nearAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        String address = nearAdapter.getItem(position).getAddress();
                        String storeId = nearAdapter.getItem(position).getStoreId();
                        String storeName = nearAdapter.getItem(position).getStoreName();
                        // A store with no address opens its detail screen; one with an address
                        // opens the map only if it also has a coordinate, so an address without a
                        // coordinate does nothing.
                        if (TextUtils.isEmpty(address)) {
                            ShopDetailActivity_.intent(getActivity()).extra("storeID", storeId).start();
                        } else {
                            if (!TextUtils.isEmpty(nearAdapter.getItem(position).getCoordinate())) {
                                String lalo = nearAdapter.getItem(position).getCoordinate();
                                LogCat.i("lalo=" + lalo);
                                // The stored coordinate is split at the comma, first part as "lo"
                                // and second as "la": "120.1,30.2" gives lo 120.1 and la 30.2.
                                String[] ll = lalo.split(",");
                                Intent intent = new Intent(getActivity(), DituActivity.class);
                                intent.putExtra("lo", ll[0]);
                                intent.putExtra("la", ll[1]);
                                intent.putExtra("storeName", storeName);
                                intent.putExtra("address", address);
                                startActivity(intent);
                            }
                        }


                    }
                });
            }
        } else {
            nearAdapter.addData(storeInfos);
        }

    }

    /**
     * 返回事件，收起下拉菜单
     */
    public boolean onBackPress() {
        // Returns false before the views are injected; otherwise returns whether the tab view
        // handled the back press.
        if (expandTabView == null) {
            return false;
        } else {
            return expandTabView.onPressBack();
        }
    }

    public void onEventMainThread(UserEvent event) {
        String msg = event.getMsg();
        LogCat.i("msg near = " + msg);
        // On this message the tab views are rebuilt so titles reset, filters return to their
        // defaults with sort code 2, and the default list reloads from page 1.
        if (msg.equals("5002")) {
            initView();
            initVaule();
            initListener();
            page = 1;
            areaId = 0;
            type = 0;
            order = 2;
            nearAdapter = null;
            initTypeList();
        }
    }

    /**
     * 主页面传值
     */
    public void onEventMainThread(TypeEvent typeEvent) {
        if (getActivity() != null) {
            // This local shadows the type field; the field gets the mapped code through this.type.
            String type = typeEvent.getType();
            if (areaId == 0)
                areaId = mainApp.getAreaId();
            this.type = TypeMap.getCode(type);
            page = 1;
            nearAdapter = null;
            getTypeSearchList(areaId, this.type, order, page);
        }
    }

    /**
     * 搜索事件
     */
    public void onEventMainThread(SearchEvent searchEvent) {
        String keyword = searchEvent.getKeyowrd();
        // The keyword "refresh" is ignored; any other keyword resets the tabs and starts a
        // first-page search in the app's area.
        if (!"refresh".equals(keyword)) {
            initView();
            initVaule();
            initListener();
            page = 1;
            nearAdapter = null;
            getSearchList(keyword, mainApp.getAreaId(), page);
        }
    }

    public void updateShowText(String showArea) {
        if (expandTabView != null) {
            // Index 1 is the middle (category) tab, matching the order in mViewArray.
            expandTabView.updateShowText(showArea, "全部");
            expandTabView.setTitle(showArea, 1);
        }
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

            // load the next page of the query that made the list once the last item is visible
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading && !isLoaded && page != 1) {
                LogCat.d("onScroll page " + page);
                // A non-null searchKeyword means the last query was a keyword search. For example,
                // after page 1 loads, page is 2, and reaching the bottom asks for page 2 of that
                // same query.
                if (searchKeyword != null) {
                    getSearchList(searchKeyword, searchArea, page);
                } else {
                    getTypeSearchList(areaId, type, order, page);
                }
            }
        }
    };

    /**
     * The page parameter shadows the field; callers pass the field value, and the response handler
     * reads and advances the field itself.
     */
    public void getSearchList(String keyword, int area, int page) {

        try {

            // Only a first-page request hides the list and resets the loading view; later pages
            // keep the rows already shown. A first page is a new query, which may have more pages.
            if (page == 1) {
                // Only a new query (page 1) hides the list and resets the loading view and
                // isLoaded.
                aniViewLayout.setStatue(0);
                listView.setVisibility(ListView.GONE);
                isLoaded = false;
            }
            // Set before the request is queued so the scroll listener cannot start a second one
            // meanwhile.
            isLoading = true;
            // Remembered so scroll paging can repeat this search for later pages.
            searchKeyword = keyword;
            searchArea = area;

            Call<LxtObjectResult<LxtArrayData<StoreInfo>>> call = netHandler.getSearchList(keyword, area, page);
            call.enqueue(new Callback<LxtObjectResult<LxtArrayData<StoreInfo>>>() {

                @Override
                public void onResponse(Response<LxtObjectResult<LxtArrayData<StoreInfo>>> response, Retrofit retrofit) {
                    isLoading = false;
                    // Skips all view updates if the fragment has no activity by the time the
                    // response arrives.
                    if (getActivity() == null)
                        return;// the fragment has left its activity
                    if (netHandler.checkResult(getActivity().getApplicationContext(), response)) {
                        if (netHandler.checkResult(getActivity(), response)) {
                            // Replaces storeInfos with this page's rows, which initList then
                            // appends or wraps in a new adapter.
                            storeInfos = response.body().getData().getDataList();
                            // An empty or missing page ends paging for this query; the loading
                            // view changes only when the empty page was the first.
                            if (storeInfos == null || storeInfos.size() == 0) {
                                isLoaded = true;
                                if (NearFragment.this.page == 1) {
                                    aniViewLayout.setStatue(2);
                                }
                            } else {
                                if (NearFragment.this.page == 1) {
                                    aniViewLayout.setStatue(2);
                                }
                                aniViewLayout.setStatue(4);
                                // Advanced only on a non-empty page: a page-1 response with rows
                                // sets page to 2 for the next scroll request.
                                NearFragment.this.page++;
                                initList();
                            }
                        } else {
                            aniViewLayout.setStatue(3);
                        }
                    } else {
                        aniViewLayout.setStatue(3);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Clearing isLoading lets a later scroll retry; page is unchanged, so the same
                    // page is requested again.
                    isLoading = false;
                    aniViewLayout.setStatue(3);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as getSearchList, but for the tab filters; it also sends the device coordinate.
     */
    void getTypeSearchList(int area, int type, int sort, int page) {

        if (page == 1) {
            aniViewLayout.setStatue(0);
            listView.setVisibility(ListView.GONE);
            isLoaded = false;
        }

        isLoading = true;
        // A null keyword marks this as a filter query, so the scroll listener pages through
        // getTypeSearchList.
        searchKeyword = null;
        double lo = mainApp.getLo();
        double la = mainApp.getLa();
        // Sent as latitude first: la 30.2 and lo 120.1 give "30.2,120.1".
        String coordinate = la + "," + lo;
        Call<LxtObjectResult<LxtArrayData<StoreInfo>>> call = netHandler.getTypeSearchList(area, type, sort, page, coordinate);
        call.enqueue(new Callback<LxtObjectResult<LxtArrayData<StoreInfo>>>() {

            @Override
            public void onResponse(Response<LxtObjectResult<LxtArrayData<StoreInfo>>> response, Retrofit retrofit) {
                isLoading = false;
                if (getActivity() == null)
                    return;// the fragment has left its activity
                if (netHandler.checkResult(getActivity(), response)) {
                    storeInfos = response.body().getData().getDataList();

                    if (storeInfos == null || storeInfos.size() == 0) {
                        isLoaded = true;
                        if (NearFragment.this.page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                    } else {
                        if (NearFragment.this.page == 1) {
                            aniViewLayout.setStatue(2);
                        }
                        aniViewLayout.setStatue(4);
                        NearFragment.this.page++;
                        initList();
                    }
                } else {
                    aniViewLayout.setStatue(3);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoading = false;
                aniViewLayout.setStatue(3);
            }
        });

    }

    //初始化默认页面列表
    public void initTypeList() {
        // Loads category 0 with the current sort order and page, filling in the app's area when
        // none is chosen.
        if (areaId == 0)
            areaId = mainApp.getAreaId();
        getTypeSearchList(areaId, 0, order, page);
    }

    public void closeExpandTabView() {
        // Any exception from collapsing the tabs is swallowed, including the one thrown when
        // expandTabView has not been injected yet.
        try {
            expandTabView.onPressBack();
        } catch (Exception e) {
        }
    }

}
