package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.MyCommentAdapter;
import com.fennotix.lxt.mvp.model.MyCommentModel;
import com.fennotix.lxt.mvp.presenter.MyCommentPresenter;
import com.fennotix.lxt.mvp.view.MyCommentView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价列表，点击进入店铺
 */
public class MyCommentActivity extends BaseToolBarActivity implements MyCommentView,
        PullRefreshRecyclerView.RefreshLoadMoreListener,
        AniViewLayout.OnRefreshListener {

    private PullRefreshRecyclerView mCommentRecycler;
    private AniViewLayout mAvl;
    private List<MyCommentModel> mCommentList = new ArrayList<>();
    private MyCommentAdapter mAdapter;
    private MyCommentPresenter mPresenter;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_comment);
        mCommentRecycler = findViewById(R.id.comment_recycler);
        mAvl = findViewById(R.id.avl);
        mAvl.setStatue(0);
        mAvl.setRefrechListener(this);
        mPresenter = new MyCommentPresenter(this);
        mCommentRecycler.setLinearLayout();
        mCommentRecycler.setRefreshLoadMoreListener(this);
        mAdapter = new MyCommentAdapter(this, mCommentList);
        mCommentRecycler.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showData(List<MyCommentModel> models) {
        dataReInit();
        mCommentList.addAll(models);
        if (mCommentList.size() == 0) {
            mAvl.setStatue(2);
        }
        if (models.size() == 0) {
            mCommentRecycler.setHasMore(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        dataReInit();
        showToast(msg);
        if (mCommentList.size() == 0) {
            mAvl.setStatue(2);
        }
    }

    @Override
    public void showNetError() {
        dataReInit();
        showNetToast();
        mAvl.setStatue(3);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mCommentList.clear();
        mAdapter.notifyDataSetChanged();
        mCommentRecycler.setHasMore(true);
        mPresenter.getMyComment(Utils.getSessionId(this), mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        mPresenter.getMyComment(Utils.getSessionId(this), mPage);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    private void dataReInit() {
        mCommentRecycler.stopRefresh();
        mCommentRecycler.setLoadMoreCompleted();
        mAvl.setStatue(4);
    }
}
