/*
 * Shows a paged list of funds records for the signed-in user, with the title chosen by the 'type'
 * extra. FundsPresent is given this activity and asked for one page per call. showData appends a
 * page, while showError and showNetError handle failures. Pull-to-refresh, the AniViewLayout
 * refresh and a LoginEvent all restart at page 1, while load-more asks for the next page. Results
 * build up in mList, which the adapter draws.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.DetailsRecyclerAdapter;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.mvp.model.FundsModel;
import com.fennotix.lxt.mvp.presenter.FundsPresent;
import com.fennotix.lxt.mvp.view.FundsView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FundsDetailActivity extends BaseToolBarActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener,
        FundsView, AniViewLayout.OnRefreshListener {
    @Bind(R.id.funds_recycler_view)
    PullRefreshRecyclerView mRecyclerView;
    @Bind(R.id.avl)
    AniViewLayout aniViewLayout;
    private FundsPresent mPresent;
    private DetailsRecyclerAdapter mAdapter;
    /**
     * 1-based page index; onRefresh resets it and onLoadMore increments it before each request.
     */
    private int mPage = 1;
    private String mSessionId;
    private String mType = "0";
    private List<FundsModel> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
        mSessionId = Utils.getSessionId(this);
        mPresent = new FundsPresent(this,this);
        mPresent.getTopUpListForUser(mSessionId, mPage,mType);
    }

    /**
     * This must run before initView, because the adapter is built with mType. A missing 'type'
     * extra makes equals throw. '0' picks the funds title and anything else the fanli one.
     */
    private void getIntentData() {
        mType = getIntent().getStringExtra("type");
        if(mType.equals("0")){
            initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.fundsDetail);
        }else{
            initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.fanli_detail);
        }
    }

    private void initView() {
        mList.clear();
        mRecyclerView.setLinearLayout();
        mRecyclerView.setHasMore(true);
        mRecyclerView.setRefreshLoadMoreListener(this);
        mAdapter = new DetailsRecyclerAdapter(this, mList, mType);
        mRecyclerView.setAdapter(mAdapter);
        aniViewLayout.setStatue(0);
        aniViewLayout.setRefrechListener(this);
    }


    @Override
    public void onRefresh() {
        // Clearing and notifying first removes the old rows before the reload, and
        // setHasMore(true) undoes an earlier end-of-list.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        mRecyclerView.setHasMore(true);
        mPresent.getTopUpListForUser(mSessionId, mPage,mType);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        mPresent.getTopUpListForUser(mSessionId, mPage,mType);
    }

    /**
     * Shared by all the response handlers: it stops both spinners and sets status 4, which the
     * callers may then override.
     */
    private void dataReInit() {
        mRecyclerView.stopRefresh();
        mRecyclerView.setLoadMoreCompleted();
        aniViewLayout.setStatue(4);
    }

    @Override
    public void showNetError() {
        dataReInit();
        aniViewLayout.setStatue(3);
    }

    @Override
    public void showError(String message) {
        dataReInit();
        showToast(message);
        aniViewLayout.setStatue(2);
    }

    @Override
    public void showData(List<FundsModel> list) {
        dataReInit();
        mList.addAll(list);
        // Status 2 is set only when nothing has loaded at all, for example page 1 returning zero
        // rows. An empty later page keeps the earlier rows.
        if(mList.size() == 0){
            aniViewLayout.setStatue(2);
        }
        // An empty page ends paging. If pages 1 and 2 held rows and page 3 is empty, load-more
        // stops, and no redraw is needed since nothing changed.
        if (list.size() == 0) {
            mRecyclerView.setHasMore(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        // The session id is read again because logging in changes it, then the list reloads from
        // page 1.
        mSessionId = Utils.getSessionId(this);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
