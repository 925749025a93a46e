/*
 * Lists one type of a store's comments in a pull-to-refresh list, fetched page by page from
 * CommentPresenter. The page passed to newInstance selects the comment type in onCreate. onRefresh
 * and onLoadMore then request page mPage with the stored ids, and the presenter replies through
 * showData, showError or showNetError. Replies append to mCommentList, which is the list the
 * adapter shows, and each reply stops the indicators and sets mAniViewLayout's status. The first
 * page is requested as soon as the view is created.
 */
package com.fennotix.lxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.CommentAdapter;
import com.fennotix.lxt.mvp.model.CommentModel;
import com.fennotix.lxt.mvp.presenter.CommentPresenter;
import com.fennotix.lxt.mvp.view.CommentView;
import com.fennotix.lxt.retrofit.JsonCommentArrayData;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements CommentView,
        AniViewLayout.OnRefreshListener,
        PullRefreshRecyclerView.RefreshLoadMoreListener,
        CommentAdapter.OnRecyclerViewItemClickListener {
    public static final String ARG_PAGE = "ARG_PAGE";

    @Bind(R.id.comment_recycler)
    PullRefreshRecyclerView mCommentRecycler;
    @Bind(R.id.avl)
    AniViewLayout mAniViewLayout;

    private String storeId;
    private String sessionId;
    private String commentType;
    private int mType;
    private CommentAdapter mAdapter;
    private CommentPresenter mCommentPresenter;
    private List<CommentModel> mCommentList = new ArrayList<>();
    private int mPage = 1;

    /**
     * Each call makes a new fragment; the store and session ids travel in its arguments, so a
     * fragment the system restores keeps them.
     */
    public static CommentFragment newInstance(int page, String newStoreId, String newSessionId) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("storeId", newStoreId);
        args.putString("sessionId", newSessionId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeId = getArguments().getString("storeId");
        sessionId = getArguments().getString("sessionId");
        // Pages map to types in reverse: page 0 gives type 3, page 1 gives type 2 and page 2 gives
        // type 1. Any other page leaves mType at 0.
        switch (getArguments().getInt(ARG_PAGE)) {
            case 0:
                mType = 3;
                break;
            case 1:
                mType = 2;
                break;
            case 2:
                mType = 1;
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAniViewLayout.setStatue(0);
        mAniViewLayout.setRefrechListener(this);
        // The presenter must exist before onRefresh below sends the first request.
        mCommentPresenter = new CommentPresenter(mThis, this);
        onRefresh();
        mCommentRecycler.setLinearLayout();
        mCommentRecycler.setRefreshLoadMoreListener(this);
        mAdapter = new CommentAdapter(mCommentList, mThis);
        mCommentRecycler.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void showData(JsonCommentArrayData<CommentModel> commentModels) {
        dataReInit();
        mAniViewLayout.setStatue(4);
        // Appends, so a load-more reply lands after the earlier pages, while a refresh reply fills
        // the list that onRefresh emptied.
        mCommentList.addAll(commentModels.getDataList());
        if (mCommentList.size() == 0) {
            mAniViewLayout.setStatue(2);
        }
        // An empty page ends load-more until the next refresh and skips the redraw, since the rows
        // are unchanged or onRefresh already redrew the cleared list.
        if (commentModels.getDataList().size() == 0) {
            mCommentRecycler.setHasMore(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like showData, this stops the refresh and load-more indicators; a failed load-more gives
     * its page back, so the next one asks for it again.
     */
    @Override
    public void showNetError() {
        dataReInit();
        // For example, a failed request for page 3 sets mPage back to 2, while page 1 stays at 1.
        if (mPage > 1) {
            mPage--;
        }
        showNetToast();
        mAniViewLayout.setStatue(3);
    }

    @Override
    public void showError(String msg) {
        dataReInit();
        // Same rollback as showNetError, but the given message is shown and the status becomes 2.
        if (mPage > 1) {
            mPage--;
        }
        showToast(msg);
        mAniViewLayout.setStatue(2);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mCommentList.clear();
        // The first refresh runs from onViewCreated before the adapter is made.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Turns load-more back on, since an empty page may have turned it off.
        mCommentRecycler.setHasMore(true);
        mCommentPresenter.getComment(storeId, sessionId, mType, mPage);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; showError and showNetError lower it again if the request
        // fails.
        mPage++;
        mCommentPresenter.getComment(storeId, sessionId, mType, mPage);
    }

    private void dataReInit() {
        mCommentRecycler.stopRefresh();
        mCommentRecycler.setLoadMoreCompleted();
        mAniViewLayout.setStatue(4);
    }

    @Override
    public void refresh() {
        // Called by mAniViewLayout's refresh listener, it runs the same reload as pull-to-refresh.
        onRefresh();
    }
}
