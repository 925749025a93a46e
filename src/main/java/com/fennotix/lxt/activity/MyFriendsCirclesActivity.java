/*
 * Shows a paged list of the user's direct contacts, fetched through ConnectionPresenter, with two
 * contact counts above the list. onCreate wires up the list, the adapter and the status layout,
 * then calls onRefresh. Pull-to-refresh, the status layout's retry and refresh() all restart from
 * page 1, while onLoadMore asks for the next page. Results come back through
 * showData(ConnectionModel), which appends to mList, the same list the adapter holds. showNetError
 * and showError stop both spinners and switch the status layout.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.ConnectionAdapter;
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
 * 我的人脉（一级人脉），点击"邀请N人"进入二级人脉
 */
public class MyFriendsCirclesActivity extends BaseToolBarActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener,
        ConnectionView, AniViewLayout.OnRefreshListener {

    AniViewLayout mAvl;
    PullRefreshRecyclerView mCommonRecycler;
    TextView mTvWdyq;
    TextView mTvJjqy;
    private ConnectionPresenter mPresenter;
    private String mSessionId;
    private int mPage;
    /**
     * Shared by reference with mAdapter: it is cleared only in onRefresh and appended to only in
     * showData, and never replaced, so the adapter always sees the current content.
     */
    private List<ConnectionModel.DataListEntity> mList = new ArrayList<>();
    private ConnectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends_circles);
        mAvl = (AniViewLayout) findViewById(R.id.avl);
        mCommonRecycler = (PullRefreshRecyclerView) findViewById(R.id.common_recycler);
        mTvWdyq = (TextView) findViewById(R.id.tv_wdyq);
        mTvJjqy = (TextView) findViewById(R.id.tv_jjqy);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_contacts);

        mCommonRecycler.setLinearLayout();
        mCommonRecycler.setRefreshLoadMoreListener(this);
        mAdapter = new ConnectionAdapter(this, mList);
        mAdapter.setOnItemClickListener(new ConnectionAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MyFriendsCirclesActivity.this, IndirectConnectionActivity.class);
                // The entry at the tapped position is sent as extra "OLC" to
                // IndirectConnectionActivity.
                intent.putExtra("OLC", mList.get(position));
                startActivity(intent);
            }
        });
        mCommonRecycler.setAdapter(mAdapter);

        mSessionId = Utils.getSessionId(this);
        mPresenter = new ConnectionPresenter(this, this);
        // Set before the first request; showData, showNetError and showError replace this status
        // later.
        mAvl.setStatue(0);
        mAvl.setRefrechListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page and list are reset before the request, and load-more is switched back on in case an
        // empty page had switched it off.
        mPage = 1;
        mList.clear();
        mCommonRecycler.setHasMore(true);
        mPresenter.getMyContacts(mSessionId, mPage);
    }

    @Override
    public void onLoadMore() {
        // Pages are 1-based, so the first load-more after a refresh requests page 2.
        mPage++;
        mPresenter.getMyContacts(mSessionId, mPage);
    }

    @Override
    public void showData(ConnectionModel connectionModel) {
        // Both indicators are stopped because this one callback answers both a refresh and a
        // load-more.
        mCommonRecycler.stopRefresh();
        mCommonRecycler.setLoadMoreCompleted();
        mAvl.setStatue(4);
        mTvWdyq.setText(getString(R.string.my_contacts_one, connectionModel.getOneContact()));
        mTvJjqy.setText(getString(R.string.my_contacts_two, connectionModel.getTwoContact()));
        // New entries are appended; a refresh has already cleared mList, so page 1 replaces the
        // old content.
        mList.addAll(connectionModel.getDataList());
        // Tests the accumulated list, not this page: an empty page 3 after 40 entries keeps status
        // 4, while an empty page 1 switches to status 2.
        if (mList.size() == 0) {
            mAvl.setStatue(2);
        }
        // An empty page turns load-more off until onRefresh turns it on again; the adapter is
        // notified only when entries were added.
        if (connectionModel.getDataList().size() == 0) {
            mCommonRecycler.setHasMore(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showData(List<IndirectConnectionModel> list) {

    }

    @Override
    public void showNetError() {
        mCommonRecycler.stopRefresh();
        mCommonRecycler.setLoadMoreCompleted();
        mAvl.setStatue(3);
    }

    @Override
    public void showError(String message) {
        mCommonRecycler.stopRefresh();
        mCommonRecycler.setLoadMoreCompleted();
        showToast(message);
        mAvl.setStatue(2);
    }

    @Override
    public void refresh() {
        onRefresh();
    }
}
