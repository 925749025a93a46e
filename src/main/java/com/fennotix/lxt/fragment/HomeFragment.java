/*
 * Shows the home screen: a pull-to-refresh list whose header holds banners, fixed categories and
 * recommended stores, and whose rows page through popular stores for the chosen area. Loading runs
 * as a chain of HomePresenter callbacks. getCarouselList leads to getBannerSuccess or
 * getBannerFail, both of which set categories and ask for recommendations. Either recommendation
 * outcome asks for page mPage of popular stores, which showPopularList appends to mPopulars.
 * onRefresh, refresh and a LocationEvent each clear the rows, reset mPage to 1 and restart the
 * chain, while scrolling to the end triggers load-more for the next page. A speech dialog turns
 * recognized words into a SearchEvent.
 */
package com.fennotix.lxt.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.google.gson.Gson;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.ChooseCityActivity;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.WDXXActivity_;
import com.fennotix.lxt.activity.SearchActivity;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.adapter.HomeAdapter;
import com.fennotix.lxt.event.LocationEvent;
import com.fennotix.lxt.event.SearchEvent;
import com.fennotix.lxt.mvp.model.BannerModel;
import com.fennotix.lxt.mvp.model.CategorModel;
import com.fennotix.lxt.mvp.model.HomeCategorModel;
import com.fennotix.lxt.mvp.model.HomePopularModel;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;
import com.fennotix.lxt.mvp.presenter.HomePresenter;
import com.fennotix.lxt.mvp.view.HomeFragmentView;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the list's refresh and load-more listener, and the animation
 * layout's refresh listener, so all three drive the same loading state.
 */
public class HomeFragment extends BaseFragment implements PullRefreshRecyclerView.RefreshLoadMoreListener, HomeFragmentView, AniViewLayout.OnRefreshListener {

    /**
     * Held statically so that newInstance returns a single object for as long as this field keeps
     * it.
     */
    private static HomeFragment fragment = null;
    /**
     * Passed to HomeAdapter and changed only here, each time followed by notifyDataSetChanged;
     * item clicks read it at the clicked position.
     */
    private List<HomePopularModel> mPopulars = new ArrayList<>();
    private HomeAdapter mAdapter;
    @Bind(R.id.home_recycler)
    PullRefreshRecyclerView mRecyclerView;
    @Bind(R.id.rl_maintop)
    RelativeLayout mMainTop;
    @Bind(R.id.tv_location)
    TextView mLocationText;
    @Bind(R.id.home_ani)
    AniViewLayout mAniLayout;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.no_read)
    ImageView noRead;
    /**
     * Number of the last popular page requested, starting at 1. onLoadMore raises it before
     * requesting, and the error callbacks lower it again.
     */
    private int mPage = 1;
    private HomePresenter mPresenter;
    private BaiduASRDigitalDialog mDialog = null;
    private DialogRecognitionListener mRecognitionListener;
    private String mArea;
    private String mAreaName;
    private String mCountyId;
    private String mCurrentAreaName;
    private String mCountyName;
    private String mCurrentAreaId;
    /**
     * Running sum of vertical scroll deltas, used to fade in the top bar's background.
     */
    private int mDistance = 0;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static HomeFragment newInstance() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @Bind fields and wires the @OnClick methods before onViewCreated uses them;
        // ButterKnife.unbind in onDestroyView undoes this.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach only a fragment
        // with its views bound, and a view made again registers again.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initBaiduSpeech();
        // The saved area and county and the current location's area are read before isChangeCity,
        // which compares them.
        mArea = Utils.getAreaId(mThis);
        mCurrentAreaId = Utils.getCurrentAreaId(mThis);
        mCountyName = Utils.getCountyName(mThis);
        mCountyId = Utils.getCountyId(mThis);
        mAreaName = Utils.getAreaName(mThis);
        mCurrentAreaName = Utils.getCurrentAreaName(mThis);
        LogCat.i("mAea=" + mArea + ",mAreaName=" + mAreaName);
        isChangeCity();
        // The presenter exists only once the area is known, because getCarouselList starts the
        // chain that ends by requesting popular stores for mArea.
        mPresenter = new HomePresenter(this);
        mAniLayout.setStatue(0);
        mAniLayout.setRefrechListener(this);
        mPresenter.getCarouselList();
        // Opens SearchActivity on finger down. Returning false still lets the EditText handle the
        // touch itself.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mThis.startActivity(new Intent(mThis, SearchActivity.class));
                }
                return false;
            }
        });
        Utils.setImageTransparent(mThis);
    }

    /**
     * When the saved area id differs from the current location's id, asks whether to switch;
     * otherwise it just shows the saved area name. Registration in onViewCreated runs before this,
     * so the LocationEvent posted on acceptance reaches this fragment's onEvent and reloads the
     * list.
     */
    private void isChangeCity() {
        if (!mArea.equals(mCurrentAreaId)) {
            AlertDialog.Builder builder;
            // Lollipop and later get the Material light alert theme; older versions fall back to
            // the builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(mThis, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(mThis);
            }
            builder.setTitle("地址确认");
            builder.setMessage("您当前所在的位置为" + mCurrentAreaName + "，是否使用当前位置？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel keeps the saved choice, showing the county name when one is stored
                    // and the area name when the county is empty.
                    if ("".equals(mCountyName)) {
                        mLocationText.setText(mAreaName);
                    } else {
                        mLocationText.setText(mCountyName);
                    }
                }
            });
            builder.setPositiveButton("使用当前位置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mLocationText.setText(mCurrentAreaName);
                    mArea = mCurrentAreaId;
                    mAreaName = mCurrentAreaName;
                    SaveValueToShared.saveDataToSharedpreference(mThis, "area_name", mAreaName);
                    SaveValueToShared.saveDataToSharedpreference(mThis, "area_id", mArea+"");
                    // The county is blanked so that onEvent, which tests for an empty county name,
                    // shows the newly chosen area instead of an old county.
                    SaveValueToShared.saveDataToSharedpreference(mThis, "county_name", "");
                    SaveValueToShared.saveDataToSharedpreference(mThis, "county_id", "");
                    EventBus.getDefault().post(new LocationEvent());
                }
            });
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing by back or outside tap shows the saved area name even when a
                    // county is stored, unlike the cancel button.
                    mLocationText.setText(mAreaName);
                }
            });
            builder.show();
        } else {
            mLocationText.setText(mAreaName);
        }
    }

    private void initBaiduSpeech() {
        // Takes the first recognition result and drops one trailing Chinese full stop, so "火锅。"
        // becomes "火锅". Non-empty text is added to the host activity's history store and saved as
        // the search key. The SearchEvent is posted even when the text is empty.
        mRecognitionListener = new DialogRecognitionListener() {

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
                if (rs != null && rs.size() > 0) {
                    LogCat.i("rs=" + rs.get(0));
                    String str = rs.get(0);
                    if (str.endsWith("。")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    LogCat.i("str=" + str);
                    if (!str.equals("")) {
                        Object[] addObj = new Object[1];
                        addObj[0] = str;
                        ((MainActivity) mThis).mDataBaseOperate.add(addObj);
                        SaveValueToShared.saveDataToSharedpreference(mThis, "searchKey", str);
                    }
                    EventBus.getDefault().post(new SearchEvent(str));
                }

            }

        };
    }

    private void initRecyclerView() {
        // Starts from an empty list with setCanInitHead false; it becomes true only once a popular
        // page arrives in showPopularList.
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshLoadMoreListener(this);
        mPopulars.clear();
        mAdapter = new HomeAdapter(mThis, this, mPopulars);
        mAdapter.setCanInitHead(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new HomeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the store id and name found in mPopulars at the clicked position to
                // ShopDetailActivity.
                String storeId = mPopulars.get(position).getStoreId();
                LogCat.i("storeId=" + storeId);
                Intent intent = new Intent(mThis, ShopDetailActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeName", mPopulars.get(position).getStoreName());
                mThis.startActivity(intent);
            }
        });
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 顶部栏随滚动距离逐渐显示背景色
                mDistance += dy;
                // Alpha grows with the distance divided by the banner height, capped at full. With
                // a 400-pixel banner, 200 pixels of scroll gives 0.5 and alpha 127, while 600
                // pixels is capped at 1 and gives alpha 255. A height of 0 skips the update.
                int height = mAdapter.getBannerHeight();
                if (height != 0) {
                    float bl = (float) mDistance / height;
                    if (bl >= 1) {
                        bl = 1;
                    }
                    mMainTop.setBackgroundColor(Color.argb((int) (255 * bl), 255, 103, 54));
                }
                int lastVisibleItem = 0;
                int firstVisibleItem = 0;

                // Gets the last visible and first visible positions from whichever layout manager
                // is set. A staggered grid takes the largest last position across its spans and
                // the first span's first position.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                    firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
                }
                // Pull-to-refresh is allowed only while the first item is fully in view and no
                // load-more is running, so pulling in mid-list or during paging does nothing.
                if (firstVisibleItem == 0) {
                    if (!mRecyclerView.isLoadMore()) {
                        mRecyclerView.setPullRefreshEnable(true);
                    }
                } else {
                    mRecyclerView.setPullRefreshEnable(false);
                }
                // Load-more starts only when no refresh is running, more data is expected, the
                // last item is visible and the scroll moved forward. With 10 items, a last visible
                // position of 9 (at least 9) and dy of 5 trigger it, but dy 0 or a backward scroll
                // does not. Setting the flag before loadMore stops later scroll events from
                // starting a second load.
                if (!mRecyclerView.isRefresh()) {
                    if (mRecyclerView.isHasMore()) {
                        if (lastVisibleItem >= totalItemCount - 1 && !mRecyclerView.isLoadMore() && (dx > 0 || dy > 0)) {
                            mRecyclerView.setIsLoadMore(true);
                            mRecyclerView.loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the largest element. The array needs at least one element, because the first one
     * seeds the maximum.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Cleared when a popular page comes back empty, after which onLoadMore only stops the
     * spinners. onRefresh and onEvent set it true again.
     */
    private boolean mCanLoadMore = true;

    @OnClick(R.id.ll_location)
    public void location() {
        mThis.startActivity(new Intent(mThis, ChooseCityActivity.class));
    }

    @OnClick(R.id.iv_speech)
    public void initSpeech() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        Bundle params = new Bundle();
        params.putString("open_api_key", "YOUR_API_KEY");
        params.putString("open_secret_key", "YOUR_SECRET_KEY");
        params.putInt("BaiduASRDigitalDialog_theme", 16777217);
        mDialog = new BaiduASRDigitalDialog(mThis, params);
        mDialog.setDialogRecognitionListener(mRecognitionListener);
        mDialog.getParams().putInt("prop", 20000);
        mDialog.getParams().putString("language", "cmn-Hans-CN"); // 中文识别
        mDialog.getParams().putBoolean("start_tone_enable", true);
        mDialog.getParams().putBoolean("end_tone_enable", true);
        mDialog.getParams().putBoolean("tips_tone_enable", true);
        mDialog.show();
    }

    /**
     * Ends both the refresh and load-more spinners and sets the animation layout to state 4,
     * whatever the outcome; a reply that arrives after onDestroyView unbound the views finds none.
     */
    private void dataReInit() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.stopRefresh();
        mRecyclerView.setLoadMoreCompleted();
        mAniLayout.setStatue(4);
    }

    @Override
    public void onRefresh() {
        mAdapter.setCanInitHead(false);
        mCanLoadMore = true;
        mPopulars.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        mPresenter.getCarouselList();
    }

    @Override
    public void onLoadMore() {
        if (mCanLoadMore) {
            mPage++;
            mPresenter.getPopularList(mPage, mArea);
        } else {
            dataReInit();
        }
    }

    @Override
    public void showNetError() {
        dataReInit();
        // A failed load-more gives its page back, so the next one asks for it again.
        if (mPage > 1) {
            mPage--;
        }
        showNetToast();
    }

    @Override
    public void showError(String error) {
        dataReInit();
        if (mPage > 1) {
            mPage--;
        }
        LogCat.i("错误信息：" + error);
    }

    @Override
    public void showPopularList(List<HomePopularModel> populars) {
        dataReInit();
        if (populars.size() == 0) {
            mCanLoadMore = false;
        }
        mPopulars.addAll(populars);
        mAdapter.setCanInitHead(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBannerSuccess(List<BannerModel> bannerModelList) {
        mAdapter.setModeList(bannerModelList);
        setCategorTemplates();
        mPresenter.getRecommendStore(mArea);
    }

    @Override
    public void getBannerFail() {
        setCategorTemplates();
        mPresenter.getRecommendStore(mArea);
    }

    /**
     * 使用本地固定的分类模板数据
     */
    private void setCategorTemplates() {
        Gson gson = new Gson();
        String str = "{\"success\":\"0\",\"message\":\"\",\"data\":{\"dataList\":[{\"id\":1,\"name\":\"餐饮美食\",\"list\":[{\"id\":11,\"name\":\"火锅\"},{\"id\":12,\"name\":\"自助餐\"},{\"id\":13,\"name\":\"小吃快餐\"},{\"id\":18,\"name\":\"烧烤烤肉\"},{\"id\":16,\"name\":\"聚餐宴请\"},{\"id\":14,\"name\":\"甜品饮品\"},{\"id\":15,\"name\":\"生日蛋糕\"}]},{\"id\":2,\"name\":\"休闲娱乐\",\"list\":[{\"id\":31,\"name\":\"电影\"},{\"id\":32,\"name\":\"KTV\"},{\"id\":21,\"name\":\"足疗按摩\"},{\"id\":24,\"name\":\"洗浴汗蒸\"},{\"id\":22,\"name\":\"运动健身\"},{\"id\":35,\"name\":\"桌游电玩\"},{\"id\":33,\"name\":\"酒吧咖啡\"}]},{\"id\":3,\"name\":\"丽人美妆\",\"list\":[{\"id\":42,\"name\":\"美发\"},{\"id\":43,\"name\":\"美甲\"},{\"id\":44,\"name\":\"美体\"},{\"id\":41,\"name\":\"舞蹈\"}]},{\"id\":4,\"name\":\"最新发现\",\"list\":[{\"id\":1000,\"name\":\"旅游\"},{\"id\":60,\"name\":\"酒店\"},{\"id\":50,\"name\":\"生活服务\"},{\"id\":70,\"name\":\"特产\"}]},{\"id\":5,\"name\":\"专属活动\",\"list\":[{\"id\":1002,\"name\":\"一元夺宝\"},{\"id\":1001,\"name\":\"幸运抽奖\"},{\"id\":1003,\"name\":\"网上商城\"},{\"id\":1004,\"name\":\"沙龙活动\"}]}]}}";

        // Gson maps success, message, data.dataList and each group's id, name and list onto
        // CategorModel, so renaming those model fields would leave this parse empty.
        CategorModel model = gson.fromJson(str, CategorModel.class);
        mAdapter.setCategorList(model.getData().getDataList());
    }

    @Override
    public void getRecommendsSuccess(List<HomeRecommendModel> recommendList) {
        mAdapter.setRecommendList(recommendList);
        mPresenter.getPopularList(mPage, mArea);
    }

    @Override
    public void getRecommendsFail() {
        mPresenter.getPopularList(mPage, mArea);
    }

    @Override
    public void getCategorFail() {
        mPresenter.getRecommendStore(mArea);
    }

    @Override
    public void getCategorSuccess(List<HomeCategorModel> categorModelList) {
        mPresenter.getRecommendStore(mArea);
    }

    @Override
    public void onDestroy() {
        LogCat.i("HomeFragment onDestroy");
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LocationEvent event) {
        LogCat.i("HomeFragment onEvent");
        mRecyclerView.setRefreshing(true);
        mCanLoadMore = true;
        mArea = Utils.getAreaId(mThis);
        mAreaName = Utils.getAreaName(mThis);
        mCountyName = Utils.getCountyName(mThis);
        mCountyId = Utils.getCountyId(mThis);
        if ("".equals(mCountyName)) {
            mLocationText.setText(mAreaName);
        } else {
            mLocationText.setText(mCountyName);
        }
        mAdapter.setCanInitHead(false);
        mPopulars.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        mPresenter.getCarouselList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogCat.i("HomeFragment onPause");
    }

    @Override
    public void refresh() {
        this.onRefresh();
    }

    @OnClick({R.id.rl_news})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_news:
                if (!"".equals(Utils.getSessionId(mThis))) {
                    Intent intent = new Intent(mThis, WDXXActivity_.class);
                    mThis.startActivity(intent);
                } else {
                    Intent intent = new Intent(mThis, LoginActivity.class);
                    mThis.startActivity(intent);
                }
                break;
        }
    }
}
