/*
 * Shows one order list, page by page, for the status given to newInstance, and opens an order's
 * detail screen on tap. The fragment is the view of OrderFormPresenter. onRefresh and onLoadMore
 * ask the presenter for a page with the session id, the status and the page number. The presenter
 * answers through showData, showError or showNetError, and each of these first stops the spinners
 * via dataReInit. mOrderList is the one list shared with OrderFormAdapter, so it is changed in
 * place and the adapter is notified. A successful refund (the no-argument showData) reloads from
 * page 1, and so does every onResume.
 */
package com.fennotix.lxt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.OrderDetailActivity;
import com.fennotix.lxt.adapter.OrderFormAdapter;
import com.fennotix.lxt.mvp.model.OrderFormModel;
import com.fennotix.lxt.mvp.presenter.OrderFormPresenter;
import com.fennotix.lxt.mvp.view.OrderFormView;
import com.fennotix.lxt.mvp.view.RefundView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种状态的订单列表（0为全部），待使用的订单可退款
 */
public class OrderFragment extends BaseFragment implements OrderFormView, RefundView,
        PullRefreshRecyclerView.RefreshLoadMoreListener,
        AniViewLayout.OnRefreshListener,
        OrderFormAdapter.OnRecyclerViewItemClickListener {

    /**
     * Key under which newInstance stores the order status and onViewCreated reads it back.
     */
    public static final String ARG_STATUS = "ARG_STATUS";

    private PullRefreshRecyclerView mOrderRecycler;
    private AniViewLayout mAvl;
    /**
     * Handed to the adapter by reference, so it must be cleared and filled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<OrderFormModel> mOrderList = new ArrayList<>();
    private OrderFormAdapter mAdapter;
    private OrderFormPresenter mPresenter;
    private int mStatus;
    /**
     * Page number of the last request, starting at 1; onRefresh resets it and onLoadMore raises it
     * before each request.
     */
    private int mPage = 1;

    /**
     * Puts the status in the arguments Bundle instead of a field, so it is still there in
     * onViewCreated after the system recreates the fragment.
     */
    public static OrderFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrderRecycler = view.findViewById(R.id.order_recycler);
        mAvl = view.findViewById(R.id.avl);
        // Bundle.getInt returns 0 when the key is absent, which gives the status-0 list.
        mStatus = getArguments().getInt(ARG_STATUS);
        mAvl.setStatue(0);
        mAvl.setRefrechListener(this);
        // The presenter is created only here, and onViewCreated runs before onResume, so it exists
        // when onResume makes the first onRefresh call.
        mPresenter = new OrderFormPresenter(this);
        mOrderRecycler.setLinearLayout();
        mOrderRecycler.setRefreshLoadMoreListener(this);
        mAdapter = new OrderFormAdapter(mThis, mOrderList, this);
        mAdapter.setOnRecyclerViewListener(this);
        mOrderRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 评价、退款后返回时重新加载
        onRefresh();
    }

    @Override
    public void showData(List<OrderFormModel> models) {
        // Stops both indicators before merging. A refresh already cleared the list in onRefresh,
        // so addAll appends this page after the earlier ones: page 1 with 10 items, then page 2
        // with 10, gives 20 rows.
        dataReInit();
        mOrderList.addAll(models);
        // The state set by dataReInit is replaced only when nothing at all has been loaded.
        if (mOrderList.size() == 0) {
            mAvl.setStatue(2);
        }
        // Load-more is switched off by an empty page, not by a short one. A page of 3 items leaves
        // hasMore true, and it turns false only when the next request returns 0 items.
        if (models.size() == 0) {
            mOrderRecycler.setHasMore(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 退款成功
     */
    @Override
    public void showData() {
        showToast("退款成功");
        // Reloads from page 1, so the list shows the orders as the server now reports them after
        // the refund.
        onRefresh();
    }

    @Override
    public void showError(String msg) {
        // Rows already shown are kept when a page fails; the empty state appears only if the list
        // is still empty, for example right after a refresh cleared it.
        dataReInit();
        showToast(msg);
        if (mOrderList.size() == 0) {
            mAvl.setStatue(2);
        }
    }

    @Override
    public void showNetError() {
        dataReInit();
        showNetToast();
        // Unlike showError, this sets state 3 even when earlier pages are still in the list.
        mAvl.setStatue(3);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the screen at once. setHasMore(true)
        // turns load-more back on in case an earlier empty page switched it off.
        mPage = 1;
        mOrderList.clear();
        mAdapter.notifyDataSetChanged();
        mOrderRecycler.setHasMore(true);
        mPresenter.getOrderForm(Utils.getSessionId(mThis), mStatus, mPage);
    }

    @Override
    public void onLoadMore() {
        // Raises the page before asking, so the request after page 1 is for page 2.
        mPage++;
        mPresenter.getOrderForm(Utils.getSessionId(mThis), mStatus, mPage);
    }

    @Override
    public void refresh() {
        // Called by AniViewLayout through the listener set in onViewCreated; reloads from page 1
        // the same way a pull does.
        onRefresh();
    }

    @Override
    public void onItemClick(int pos) {
        // Ignores a position past the end of mOrderList, such as one for a row from before
        // onRefresh cleared the list.
        if (mOrderList.size() - 1 >= pos) {
            OrderFormModel order = mOrderList.get(pos);
            Intent intent = new Intent(mThis, OrderDetailActivity.class);
            // The detail screen receives the id, type and status under these string keys, so
            // OrderDetailActivity must read the same keys.
            intent.putExtra("orderId", order.getOrderId());
            intent.putExtra("orderType", order.getOrderType());
            intent.putExtra("orderStatus", order.getStatus());
            startActivity(intent);
        }
    }

    /**
     * Shared first step of the presenter callbacks. It ends the pull-refresh and load-more
     * indicators and sets state 4, which the caller may then replace.
     */
    private void dataReInit() {
        mOrderRecycler.stopRefresh();
        mOrderRecycler.setLoadMoreCompleted();
        mAvl.setStatue(4);
    }
}
