/*
 * Shows a paged list of shops, narrowed either by area, category and order through three drop-down
 * panels or by a typed or spoken keyword. Each query goes through DiscoverPresenter, which answers
 * by calling showData, showError or showNetError. Those handlers append to mList, the list the
 * adapter also reads, and set the status layout. mAreaId, mType, mOrder and mPage hold the current
 * query, and mSeachType records which kind of query pull-to-refresh and load-more repeat. A
 * LocationEvent or setShowArea rebuilds the panels and starts again from the first page.
 */
package com.fennotix.lxt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.WDXXActivity_;
import com.fennotix.lxt.activity.SearchActivity;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.adapter.DiscoverAdapter;
import com.fennotix.lxt.database.AreaDBHelper;
import com.fennotix.lxt.event.LocationEvent;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.presenter.DiscoverPresenter;
import com.fennotix.lxt.mvp.view.DiscoverView;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;
import com.fennotix.lxt.widget.expandview.ExpandTabView;
import com.fennotix.lxt.widget.expandview.ViewLeft;
import com.fennotix.lxt.widget.expandview.ViewMiddle;
import com.fennotix.lxt.widget.expandview.ViewRight;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现界面
 */
public class DiscoverFragment extends BaseFragment implements DiscoverView, PullRefreshRecyclerView.RefreshLoadMoreListener, AniViewLayout.OnRefreshListener {
    /**
     * The three panels are replaced by each initView call, so the listeners set on them in
     * initListener must be set again afterwards.
     */
    ViewLeft viewLeft;
    ViewMiddle viewMiddle;
    ViewRight viewRight;
    @Bind(R.id.no_read)
    ImageView noRead;
    @Bind(R.id.ani_layout)
    AniViewLayout mAniLayout; // 动画状态显示布局
    @Bind(R.id.near_recycler) PullRefreshRecyclerView mRecyclerView; // 列表
    @Bind(R.id.expandtab_view) ExpandTabView mExpandView; // 筛选布局
    @Bind(R.id.et_search) EditText mEdit;//编辑框
    private BaiduASRDigitalDialog mDialog = null;
    private DialogRecognitionListener mRecognitionListener;
    private DiscoverAdapter mAdapter; // 发现界面适配器

    /**
     * Kept in a static field, so every call after the first returns the same object.
     */
    private static DiscoverFragment fragment = null;
    public static DiscoverFragment newInstance() {
        if (fragment == null) {
            fragment = new DiscoverFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover, container, false);
        // The @Bind fields are null before this call and again after onDestroyView unbinds them.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The area id that every query sends; initData sets it, and so does the area panel.
     */
    private int mAreaId; // 地区Id
    private String mAreaName; // 当前地区名
    private boolean mIsCounty; // 判断该地区是否展开县级地址
    private String mCountyName; // 县级名
    private int mCountyId; // 县级ID
    private int mSeachType; // 0 filter query, 1 keyword search: the query that made the list
    private int mOrder = 0; // 默认没有选择
    private int mPage = 1; // 当前页数
    private int mType = 0; // 分类id

    /**
     * Holds the panels in tab order; getPositon uses a panel's index here as its tab position.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    /**
     * This same list object is handed to DiscoverAdapter, so it is cleared and filled in place,
     * never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<DiscoverModel> mList = new ArrayList<>(); // 列表
    private DiscoverPresenter mPresenter;

    /**
     * initData must run before initCounty, which reads mIsCounty and mCountyName. initView must
     * run before initListener, which sets listeners on the panels that initView creates.
     * initCounty requests the first list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaiduSpeech(); // 百度语音初始化
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mPresenter = new DiscoverPresenter(this);
        initData();
        initView();
        initRecyclerView();
        initListener();
        initCounty();
        // Status 0 is set whenever a new query starts; the presenter's reply later moves it to 4,
        // 2 or 3.
        mAniLayout.setStatue(0);
        mAniLayout.setRefrechListener(this); // 监听加载被点击
        mEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press opens SearchActivity, not the move or release of the same touch;
                // returning false leaves the event to the EditText.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    mExpandView.onPressBack();
                    mThis.startActivity(new Intent(mThis, SearchActivity.class));
                }
                return false;
            }
        });
        LogCat.i("DiscoverFragment onViewCreated end");
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshLoadMoreListener(this);
        mAdapter = new DiscoverAdapter(mThis, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DiscoverAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This guards against a click arriving after mList was cleared but before the
                // list was laid out again. The position is not checked against the size.
                if (mList.size() != 0){
                    String storeId = mList.get(position).getStoreId();
                    LogCat.i("storeId="+storeId);
                    Intent intent = new Intent(mThis, ShopDetailActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName",mList.get(position).getStoreName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化赋值
     */
    private void initData(){
        mAreaName = Utils.getAreaName(mThis);
        mIsCounty = Utils.getIsCounty(mThis);
        mCountyName = Utils.getCountyName(mThis);
        // An empty stored county id leaves mCountyId at its previous value, or 0 on the first run.
        if(!"".equals(Utils.getCountyId(mThis)))
        mCountyId = Integer.parseInt(Utils.getCountyId(mThis));
        LogCat.i("mAreaName="+mAreaName);
        // Queries use the county id when counties are expanded, otherwise the stored area id; for
        // example, mIsCounty true with a stored county id of "25" gives mAreaId 25.
        if (mIsCounty){
            if (TextUtils.isEmpty(Utils.getCountyId(mThis))){
                mAreaId = 1538; // 如果县级ID为空，默认全部地区的ID为1538
            } else {
                mAreaId = Integer.valueOf(Utils.getCountyId(mThis));
            }
        } else {
            if (TextUtils.isEmpty(Utils.getAreaId(mThis))){
                mAreaId = 1538; // 如果地区ID为空，默认全部地区的ID为1538
            } else {
                mAreaId = Integer.valueOf(Utils.getAreaId(mThis));
            }
        }
        mPage = 1;
    }

    /**
     * 初始化筛选布局
     */
    private void initView(){
        // New panel objects are made on every call, and the old ones are dropped from mViewArray
        // below.
        viewLeft = new ViewLeft(getActivity()); // 地区
        viewMiddle = new ViewMiddle(getActivity()); // 分类
        viewRight = new ViewRight(getActivity()); // 排序
        mViewArray.clear();
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("全部地区");
        mTextArray.add("全部分类");
        mTextArray.add("智能排序");
        // Titles line up by index with mViewArray: 0 area, 1 category, 2 order; setShowArea writes
        // tab 1 on this basis.
        mExpandView.setValue(mTextArray, mViewArray);
    }

    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onExpandRefresh(viewLeft, showText);
                LogCat.i("viewLeft po=" + distance);
                // An empty stored area id stands for 1538, as in initData.
                int areaId = TextUtils.isEmpty(Utils.getAreaId(mThis)) ? 1538 : Integer.valueOf(Utils.getAreaId(mThis));
                if ("全部地区".equals(showText)){
                    mAreaId = areaId;
                } else {
                    // Any other choice is looked up by its shown name within the stored area.
                    mAreaId = AreaDBHelper.getInstance(getActivity()).getAreaId(showText, areaId);
                }
                // mPage is 1 here because onExpandRefresh has just reset it.
                getTypeSearchList(mAreaId, mType, mOrder, mPage);
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String showId, String showText) {
                // Calling onExpandRefresh closes the panel, updates the tab title, clears mList and
                // goes back to the first page before the new query.
                onExpandRefresh(viewMiddle, showText);
                // Integer.valueOf throws NumberFormatException if the panel passes an id that is
                // not a number.
                mType = Integer.valueOf(showId);
                getTypeSearchList(mAreaId, mType, mOrder, mPage);
            }
        });

        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onExpandRefresh(viewRight, showText);
                LogCat.i("order=" + distance);
                mOrder = Integer.valueOf(distance);
                getTypeSearchList(mAreaId, mType, mOrder, mPage);
            }
        });
        // Each panel's collapse callback closes whichever drop-down is open.
        viewLeft.setOnShouqiListener(new ViewLeft.OnShouqiListener() {
            @Override
            public void shouqi() {
                mExpandView.onPressBack();
            }
        });

        viewMiddle.setOnShouqiListener(new ViewMiddle.OnShouqiListener() {
            @Override
            public void shouqi() {
                mExpandView.onPressBack();
            }
        });

        viewRight.setOnShouqiListener(new ViewRight.OnShouqiListener() {
            @Override
            public void shouqi() {
                mExpandView.onPressBack();
            }
        });
    }

    /**
     * 展开县级
     */
    private void initCounty(){
        // Both branches send the same query; they differ only in the area tab's title, either the
        // county name or 全部地区.
        if (mIsCounty){
            onExpandRefresh(viewLeft, mCountyName);
            getTypeSearchList(mAreaId, mType, mOrder, mPage);
        } else {
            onExpandRefresh(viewLeft, "全部地区");
            getTypeSearchList(mAreaId, mType, mOrder, mPage);
        }
    }

    /**
     * 点选刷新
     * @param tView
     * @param showText
     */
    private void onExpandRefresh(View tView, final String showText) {
        Log.i("LXT", "onExpandRefresh");
        // Closing first means a selection also hides the drop-down it came from.
        mExpandView.onPressBack();
        Log.i("LXT", "onExpandRefresh onPressBack");
        final int position = getPositon(tView);
        // position is -1 for a view not in mViewArray; the title update is then skipped, but the
        // list is still cleared.
        if (position >= 0 && !mExpandView.getTitle(position).equals(showText)) {
            mExpandView.setTitle(showText, position);
        }

        Log.i("LXT", "type="+position + ",showText="+showText);

        // Clearing the list and resetting mPage lets the query that follows start a fresh list
        // instead of adding to the old one.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
    }

    /**
     * 获得当前位置
     * @param tView
     * @return
     */
    private int getPositon(View tView) {
        // Compares by identity, so only the panel objects made by the latest initView match.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 跳转到地图界面
     */
    @OnClick(R.id.ll_location)
    public void location(){
        // The current category id is passed to the map as text; the cast throws unless the host
        // activity is a MainActivity.
        mExpandView.onPressBack();
        ((MainActivity) mThis).startMap(mType+"");
    }

    /**
     * 百度语音
     */
    @OnClick(R.id.iv_speech)
    public void initSpeech(){
        mExpandView.onPressBack();
        // A dialog left from an earlier tap is dismissed before a new one takes its place.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        Bundle params = new Bundle();
        params.putString("open_api_key", "YOUR_BAIDU_API_KEY");
        params.putString("open_secret_key", "YOUR_BAIDU_SECRET_KEY");
        // 设置UI主题
        params.putInt("BaiduASRDigitalDialog_theme", 16777217);

        mDialog = new BaiduASRDigitalDialog(mThis, params);
        // The listener was created by initBaiduSpeech in onViewCreated, before any click could
        // reach this method.
        mDialog.setDialogRecognitionListener(mRecognitionListener);
        mDialog.getParams().putInt("prop", 20000);
        mDialog.getParams().putString("language", "cmn-Hans-CN");//识别中文普通话
        mDialog.getParams().putBoolean("start_tone_enable", true);
        mDialog.getParams().putBoolean("end_tone_enable", true);
        mDialog.getParams().putBoolean("tips_tone_enable", true);
        mDialog.show();

    }

    /**
     * 百度语音
     */
    private void initBaiduSpeech(){
        mRecognitionListener = new DialogRecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                // A missing bundle or an empty result list ends the callback without a search;
                // only the first entry is used.
                ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
                if (rs != null && rs.size() > 0) {
                    //显示识别结果
                    LogCat.i("rs="+rs.get(0));
                    String str = rs.get(0);
                    // A trailing Chinese full stop is cut off, for example 火锅。 becomes 火锅.
                    if (str.endsWith("。")) {
                        str = str.substring(0, str.length()-1);
                    }
                    LogCat.i("str="+str);
                    // A non-empty word is stored in the history database and in shared preferences
                    // under searchKey; an empty word still leads to refresh.
                    if (!str.equals("")) {
                        Object[] addObj = { str };
                        ((MainActivity) mThis).mDataBaseOperate.add(addObj);
                        SaveValueToShared.saveDataToSharedpreference(mThis, "searchKey", str);
                    }
                    refresh(str);
                }
            }
        };
    }

    /**
     * 根据地区分类、排序进行筛选加载
     * @param areaId 地区Id
     * @param type 分类id
     * @param order 排序
     * @param page 页数
     */
    private void getTypeSearchList(int areaId, int type, int order, int page) {
        LogCat.i("areaId="+areaId+",type="+type+",order="+order+",page="+page);
        // The stored values from getla and getlo are joined with a comma.
        String coordinate = Utils.getla(mThis) + "," + Utils.getlo(mThis);
        // Marking this as a filter query makes later refresh and load-more calls repeat
        // getTypeSearchList.
        mSeachType = 0;
        mPresenter.getTypeSearchList(areaId, type, order, page, coordinate);
    }

    @Override
    public void onDestroy() {
        LogCat.i("DiscoverFragment onDestroy");
        super.onDestroy();
    }

    /**
     * 事件订阅
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LocationEvent event){
        LogCat.i("DiscoverFragment onEvent LocationEvent");
        // initView makes new panel objects, so the listeners are set again; initCounty then loads
        // page 1 for the new location.
        initData();
        initView();
        initListener();
        initCounty();
        mAniLayout.setStatue(0);
    }

    public void refresh(String searchWord) {
        mAniLayout.setStatue(0);
        LogCat.i("refresh searchWord = " + searchWord);
        mEdit.setText(searchWord);
        // initData reloads mAreaId from storage, so the keyword search drops any area picked in
        // the panel since then.
        initData();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1; // 第一页
        getSearchList(searchWord, mAreaId, mPage);
    }

    /**
     * 设置筛选显示的分类并重新加载
     * @param nameParent
     * @param typeId
     * @param  itemName
     */
    public void setShowArea(String nameParent, String typeId, String itemName){
        initData();
        initView();
        initListener();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mAniLayout.setStatue(0);
        // Tab 1 is the category tab, as set up in initView; mPage is already 1 because initData
        // reset it.
        mExpandView.updateShowText(nameParent, typeId);
        mExpandView.setTitle(itemName, 1);
        mType = Integer.valueOf(typeId);
        LogCat.i("mType="+typeId+",itemName="+itemName+",nameParent="+nameParent);
        getTypeSearchList(mAreaId, mType, mOrder, mPage);
    }

    /**
     * 根据关键字进行搜索
     * @param searchWord
     * @param areaId
     * @param page
     */
    private void getSearchList(String searchWord, int areaId, int page) {
        // Marking this as a keyword search makes refresh and load-more repeat it with the text in
        // mEdit.
        mSeachType = 1;
        mPresenter.getSearchList(searchWord, areaId, page);
    }

    @Override
    public void showNetError() {
        // A reply that arrives after onDestroyView unbound the views has none to show in.
        if (mRecyclerView == null) {
            return;
        }
        // dataReInit sets status 4 first, and the status set below replaces it.
        dataReInit();
        // A failed load-more gives its page back, so the next one asks for it again.
        if (mPage > 1) {
            // For example, load-more raised mPage from 2 to 3; a failure puts it back to 2.
            mPage--;
        }
        mAniLayout.setStatue(3);
    }

    @Override
    public void showError(String message) {
        if (mRecyclerView == null) {
            return;
        }
        dataReInit();
        if (mPage > 1) {
            mPage--;
        }
        mAniLayout.setStatue(2);
    }

    @Override
    public void showData(List<DiscoverModel> list) {
        if (mRecyclerView == null) {
            return;
        }
        // hasMore is set to true first and is turned off only when a page comes back empty.
        mRecyclerView.setHasMore(true);
        dataReInit();
        mList.addAll(list);
        // Status 2 is shown only when the whole list is empty, so an empty later page keeps the
        // earlier rows on screen.
        if (mList.size() == 0){
            mAniLayout.setStatue(2);
        }
        if (list.size() == 0){
            mRecyclerView.setHasMore(false);
        } else {
            // An empty page adds nothing to mList, so only a non-empty page needs the adapter
            // refreshed.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void dataReInit(){
        // Ends both the pull and the load-more indicators, whichever one started the request.
        mRecyclerView.stopRefresh();
        mRecyclerView.setLoadMoreCompleted();
        mAniLayout.setStatue(4);
    }

    @Override
    public void onRefresh() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        mRecyclerView.setHasMore(true);
        // The first page is asked for again with the same kind of query that built the list.
        if (mSeachType == 0) {
            LogCat.i("mEdit = "+ mEdit.getText() + "=======getTypeSearchList");
            getTypeSearchList(mAreaId, mType, mOrder, mPage);
        } else {
            LogCat.i("=======getSearchList");
            // The keyword is read again from the edit box, which refresh filled in.
            getSearchList(mEdit.getText().toString().trim(), mAreaId, mPage);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; a failed load rolls it back.
        mPage++;
        if (mSeachType == 0) {
            LogCat.i("mEdit = "+ mEdit.getText() + "=======getTypeSearchList");
            getTypeSearchList(mAreaId, mType, mOrder, mPage);
        } else {
            LogCat.i("=======getSearchList");
            getSearchList(mEdit.getText().toString().trim(), mAreaId, mPage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in onViewCreated, so a new onViewCreated can
        // register again.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_news})
    public void onClick(View view) {
        mExpandView.onPressBack();
        switch (view.getId()){
            case R.id.rl_news:
                // An empty session id sends the user to LoginActivity instead.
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

    @Override
    public void refresh() {
        // Reached through the status layout's reload listener, set in onViewCreated, and reuses
        // the pull-to-refresh path.
        onRefresh();
    }
}
