/*
 * Displays one order's name, number, total price, quantity, status and picture, loaded through
 * OrderDetailPresenter using the "orderId" extra. The request is sent in onResume rather than
 * onCreate, so each return to the screen reloads the order, and showData then fills the views. For
 * status 2 a comment button opens PJDPActivity with the order and store ids. Coming back from that
 * screen triggers the reload that shows the new status.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.OrderDetailModel;
import com.fennotix.lxt.mvp.presenter.OrderDetailPresenter;
import com.fennotix.lxt.mvp.view.OrderDetailView;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * 订单详情，支付成功后进入；待评论的订单可前往评价
 */
public class OrderDetailActivity extends BaseToolBarActivity implements OrderDetailView {

    private ImageView imgCommodityPic;
    private TextView tvName;
    private TextView tvOrderId;
    private TextView tvNumber;
    private TextView tvPrice;
    private TextView tvStatus;
    private Button btComment;

    private String mOrderId;
    private OrderDetailPresenter mPresenter;
    /**
     * Always two decimals: "12.5" becomes "12.50" and "3" becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.order_detail);
        imgCommodityPic = findViewById(R.id.img_commodity_pic);
        tvName = findViewById(R.id.tv_name);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvNumber = findViewById(R.id.tv_number);
        tvPrice = findViewById(R.id.tv_price);
        tvStatus = findViewById(R.id.tv_status);
        btComment = findViewById(R.id.bt_comment);
        Utils.setImageHeight(imgCommodityPic);
        // Read once here and reused by every request sent from onResume.
        mOrderId = getIntent().getStringExtra("orderId");
        mPresenter = new OrderDetailPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 评价返回后刷新订单状态
        mPresenter.getOrderForm(Utils.getSessionId(this), mOrderId);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showData(final OrderDetailModel model) {
        tvName.setText(model.getOrderName());
        tvOrderId.setText("订单号：" + model.getOrderId());
        // The price arrives as a string, and parseDouble throws on null or non-numeric text, so
        // the server has to send a number.
        tvPrice.setText("总价￥" + df.format(Double.parseDouble(model.getPrice())));
        // The quantity line is shown only for order type "1"; every other type hides it.
        if ("1".equals(model.getOrderType())) {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText("数量:" + model.getNumber());
        } else {
            tvNumber.setVisibility(View.GONE);
        }
        // Hidden first, so that a reload after commenting, when the status is no longer 2, does
        // not leave the button visible from the previous load.
        btComment.setVisibility(View.GONE);
        // Status arrives as a string and is parsed to an int; a value outside 1 to 4 leaves the
        // status text unchanged.
        switch (Integer.parseInt(model.getStatus())) {
            case 1:
                tvStatus.setText("待使用");
                break;
            case 2:
                tvStatus.setText("待评论");
                btComment.setVisibility(View.VISIBLE);
                // The listener captures this model, so the ids it sends come from the latest load.
                btComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, PJDPActivity.class);
                        intent.putExtra("orderId", model.getOrderId());
                        intent.putExtra("storeId", model.getStoreId());
                        startActivity(intent);
                    }
                });
                break;
            case 3:
                tvStatus.setText("已退款");
                break;
            case 4:
                tvStatus.setText("已完成");
                break;
        }
        // The same default image covers both loading and failure.
        Picasso.with(this)
                .load(model.getImageURL())
                .placeholder(R.mipmap.loading_default)
                .error(R.mipmap.loading_default)
                .into(imgCommodityPic);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showNetError() {
        showNetToast();
    }
}
