package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.CollectCommodityAdapter;
import com.fennotix.lxt.fragment.CollectShopFragment;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.fennotix.lxt.mvp.presenter.CollectPresenter;
import com.fennotix.lxt.mvp.view.CollectView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：商家页是CollectShopFragment，商品页是本界面的收藏商品列表
 */
public class MyCollectActivity extends BaseToolBarActivity implements CollectView,
        PullRefreshRecyclerView.RefreshLoadMoreListener,
        AniViewLayout.OnRefreshListener,
        CollectCommodityAdapter.OnRecyclerViewItemClickListener {

    private View mFlShop;
    private View mFlCommodity;
    private PullRefreshRecyclerView mCollectRecycler;
    private AniViewLayout mAvl;
    private List<StoreModel.CommodityListEntity> mCommodityList = new ArrayList<>();
    private CollectCommodityAdapter mCommodityAdapter;
    private CollectPresenter mPresenter;
    private String mSessionId;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_collect);
        mFlShop = findViewById(R.id.fl_shop);
        mFlCommodity = findViewById(R.id.fl_commodity);
        mCollectRecycler = (PullRefreshRecyclerView) mFlCommodity.findViewById(R.id.collect_recycler);
        mAvl = (AniViewLayout) mFlCommodity.findViewById(R.id.avl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_shop, CollectShopFragment.newInstance(0)).commit();

        TabLayout tlCollect = (TabLayout) findViewById(R.id.tl_collect);
        tlCollect.addTab(tlCollect.newTab().setText(R.string.collect_shop));
        tlCollect.addTab(tlCollect.newTab().setText(R.string.collect_commodity));
        tlCollect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mFlShop.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                mFlCommodity.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mAvl.setStatue(0);
        mAvl.setRefrechListener(this);
        mPresenter = new CollectPresenter(this, this);
        mCollectRecycler.setLinearLayout();
        mCollectRecycler.setRefreshLoadMoreListener(this);
        mCommodityAdapter = new CollectCommodityAdapter(this, mCommodityList);
        mCommodityAdapter.setOnRecyclerViewListener(this);
        mCollectRecycler.setAdapter(mCommodityAdapter);
    }

    /**
     * Like the shop page, the commodities are loaded again from page 1 each time the screen comes
     * back, so a deal unfavoured in its detail screen is gone on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSessionId = Utils.getSessionId(this);
        onRefresh();
    }

    @Override
    public void showShop(List<DiscoverModel> models) {
    }

    @Override
    public void showCommodity(List<StoreModel.CommodityListEntity> entities) {
        dataReInit();
        mCommodityList.addAll(entities);
        if (mCommodityList.size() == 0) {
            mAvl.setStatue(2);
        }
        if (entities.size() == 0) {
            mCollectRecycler.setHasMore(false);
        } else {
            mCommodityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        dataReInit();
        showToast(msg);
        mAvl.setStatue(2);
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
        mCommodityList.clear();
        mCollectRecycler.setHasMore(true);
        mPresenter.getCommodityCollect(mSessionId, mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        mPresenter.getCommodityCollect(mSessionId, mPage);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        if (mCommodityList.size() - 1 >= position) {
            Intent intent = new Intent(this, CommodityDetailActivity.class);
            intent.putExtra("commodityId", mCommodityList.get(position).getCommodityId());
            intent.putExtra("name", mCommodityList.get(position).getName());
            startActivity(intent);
        }
    }

    private void dataReInit() {
        mCollectRecycler.stopRefresh();
        mCollectRecycler.setLoadMoreCompleted();
        mAvl.setStatue(4);
    }
}
