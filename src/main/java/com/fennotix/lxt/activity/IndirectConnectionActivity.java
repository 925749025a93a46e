/*
 * Lists the contacts invited by one person, paging through them with a presenter. The person
 * arrives as a serialized intent extra whose phone keys every request. onRefresh restarts at page
 * 1 and onLoadMore asks for the next page, and the presenter answers through showData,
 * showNetError or showError. Each answer first stops the recycler's spinners and then sets the
 * status layout's state.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.IndirectConnectionAdapter;
import com.fennotix.lxt.mvp.model.ConnectionModel;
import com.fennotix.lxt.mvp.model.IndirectConnectionModel;
import com.fennotix.lxt.mvp.presenter.ConnectionPresenter;
import com.fennotix.lxt.mvp.view.ConnectionView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级人脉
 */

public class IndirectConnectionActivity extends BaseToolBarActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener,
        ConnectionView, AniViewLayout.OnRefreshListener {

    @Bind(R.id.avl)
    AniViewLayout mAvl;
    @Bind(R.id.common_recycler)
    PullRefreshRecyclerView mCommonRecycler;
    private ConnectionPresenter mPresenter;
    private String mSessionId;
    /**
     * One-based page number: reset to 1 by onRefresh and advanced before each load-more request.
     */
    private int mPage;
    private String mPhone;
    /**
     * The adapter reads this same list, so it is changed in place and the adapter is then
     * notified.
     */
    private List<IndirectConnectionModel> mList = new ArrayList<>();
    private IndirectConnectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler);
        ButterKnife.bind(this);

        // Needs an extras bundle holding a ConnectionModel.DataListEntity under key "OLC";
        // otherwise this or the next line fails with a null reference.
        ConnectionModel.DataListEntity dataListEntity = (ConnectionModel.DataListEntity) getIntent().getExtras().getSerializable("OLC");
        String name = dataListEntity.getName();
        mPhone = dataListEntity.getPhone();

        initToolbar(R.id.toolbar, R.id.toolbar_title, name + "的邀请");

        initRecyclerView();
        mSessionId = Utils.getSessionId(this);
        mPresenter = new ConnectionPresenter(this, this);
        // Set after initRecyclerView, which has just chosen state 2 because the list starts empty;
        // state 0 holds until the first answer.
        mAvl.setStatue(0);
        mAvl.setRefrechListener(this);
        // Runs last because it uses the adapter and presenter created above.
        onRefresh();
    }

    private void initRecyclerView() {
        mCommonRecycler.setLinearLayout();
        mCommonRecycler.setRefreshLoadMoreListener(this);
        mCommonRecycler.setHasMore(true);

        mAdapter = new IndirectConnectionAdapter(mList);
        mCommonRecycler.setAdapter(mAdapter);

        if (mList.size() == 0) {
            mAvl.setStatue(2);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mCommonRecycler.setHasMore(true);
        mPresenter.getIndirectContacts(mSessionId, mPhone, mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        mPresenter.getIndirectContacts(mSessionId, mPhone, mPage);
    }

    @Override
    public void showData(ConnectionModel connectionModel) {

    }

    @Override
    public void showData(List<IndirectConnectionModel> list) {
        // Example: page 1 returns 10 items, so the list holds 10, state is 4 and the adapter is
        // notified; page 2 returns none, so the list keeps 10 and load-more is switched off. If
        // page 1 returns none, state becomes 2.
        dataReInit();
        mAvl.setStatue(4);
        mList.addAll(list);

        if (mList.size() == 0) {
            mAvl.setStatue(2);
        }

        //没有更多页数据了
        if (list.size() == 0) {
            mCommonRecycler.setHasMore(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNetError() {
        dataReInit();
        mAvl.setStatue(3);
    }

    @Override
    public void showError(String message) {
        dataReInit();
        mAvl.setStatue(2);
    }

    /**
     * Shared by every presenter callback so both indicators stop whatever the outcome.
     */
    private void dataReInit() {
        mCommonRecycler.stopRefresh();
        mCommonRecycler.setLoadMoreCompleted();
        mAvl.setStatue(4);
    }

    /**
     * Called through the status layout's listener set in onCreate; reloads from page 1.
     */
    @Override
    public void refresh() {
        onRefresh();
    }
}
