/*
 * Shows a paged, pull-to-refresh list of shops fetched with CollectPresenter.getShopCollect for
 * the session id. onRefresh and onLoadMore request page mPage, and the presenter replies through
 * showShop, showError or showNetError. Each reply stops the list's indicators and sets mAvl's
 * status. Replies append to mShopList, which is the list the adapter shows. Views are bound in
 * onCreateView and set up in onViewCreated, and every onResume reloads from page one.
 */
package com.fennotix.lxt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.adapter.DiscoverAdapter;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.fennotix.lxt.mvp.presenter.CollectPresenter;
import com.fennotix.lxt.mvp.view.CollectView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectShopFragment extends BaseFragment implements CollectView,
        PullRefreshRecyclerView.RefreshLoadMoreListener,
        AniViewLayout.OnRefreshListener,
        DiscoverAdapter.OnRecyclerViewItemClickListener {

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * One shared instance serves all callers, and newInstance replaces it only when the requested
     * page differs.
     */
    private static CollectShopFragment fragment;
    private static String mSessionId;

    @Bind(R.id.collect_recycler)
    PullRefreshRecyclerView mCollectRecycler;
    @Bind(R.id.avl)
    AniViewLayout mAvl;
    private List<DiscoverModel> mShopList = new ArrayList<>();
    private DiscoverAdapter mShopAdapter;
    private int mPage = 1;
    private CollectPresenter mPresenter;

    public static CollectShopFragment newInstance(int page) {

        // Arguments are always set below, so a cached fragment's getArguments is not null; asking
        // for page 1 twice returns the same object.
        if (fragment == null || fragment.getArguments().
                getInt(ARG_PAGE) != page) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            fragment = new CollectShopFragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status 0 holds until the first reply arrives, and the load itself starts from onResume,
        // which runs after this method.
        mAvl.setStatue(0);
        mAvl.setRefrechListener(this);
        mSessionId = Utils.getSessionId(mThis);
        mPresenter = new CollectPresenter(mThis, this);
        mCollectRecycler.setLinearLayout();
        mCollectRecycler.setRefreshLoadMoreListener(this);
        mShopAdapter = new DiscoverAdapter(mThis, mShopList);
        mShopAdapter.setOnItemClickListener(this);
        mCollectRecycler.setAdapter(mShopAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showNetError() {
        dataReInit();
        showNetToast();
        mAvl.setStatue(3);

    }

    @Override
    public void showCommodity(List<StoreModel.CommodityListEntity> data) {

    }

    @Override
    public void showShop(List<DiscoverModel> data) {
        dataReInit();
        mAvl.setStatue(4);
        mShopList.addAll(data);
        // An empty list after the append means no page since the last refresh held a shop, so
        // status 2 replaces the 4 set above.
        if (mShopList.size() == 0) {
            mAvl.setStatue(2);
        }
        // Any empty page, such as page 3 after two full ones, stops further load-more requests
        // until onRefresh turns them back on.
        if (data.size() == 0) {
            mCollectRecycler.setHasMore(false);
        }
        // Also after an empty page: a refresh has cleared the list before it.
        mShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        dataReInit();
        showToast(msg);
        mAvl.setStatue(2);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and drops the old rows without notifying; showShop's
        // notifyDataSetChanged redraws the list when the reply arrives.
        mPage = 1;
        mShopList.clear();
        mCollectRecycler.setHasMore(true);
        mPresenter.getShopCollect(mSessionId, mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        mPresenter.getShopCollect(mSessionId, mPage);
    }

    private void dataReInit() {
        mCollectRecycler.stopRefresh();
        mCollectRecycler.setLoadMoreCompleted();
        mAvl.setStatue(4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the fragment holds no views after its view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores a position past the end, for example position 3 with three shops at indices 0 to
        // 2.
        if (mShopList.size() - 1 >= position) {
            DiscoverModel data = mShopList.get(position);
            Intent intent = new Intent(mThis, ShopDetailActivity.class);
            intent.putExtra("storeId", data.getStoreId());
            intent.putExtra("storeName", data.getStoreName());
            mThis.startActivity(intent);
        }
    }

    @Override
    public void refresh() {
        // Called by mAvl's refresh listener, it runs the same page-one reload as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
}
