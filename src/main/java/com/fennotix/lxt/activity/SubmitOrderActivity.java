/*
 * Runs the order form for one commodity. onCreate reads the commodity, price and first-order data
 * from the intent and shows them. A text watcher on the quantity field recomputes the total string
 * mAmount whenever a non-empty, non-zero quantity is typed or set by the minus and plus buttons.
 * commitOrder sends the user to login when no session id is stored. Otherwise it checks the
 * quantity and total, then passes the order details to PayActivity.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * Desc 提交订单界面
 */

public class SubmitOrderActivity extends BaseToolBarActivity {

    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @Bind(R.id.edit_amount)
    EditText editAmount;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.img_commodity_pic)
    ImageView imgCommodityPic;

    private String mCommodityId;
    private String mImgCommodityUrl;
    private String mNowPrice;
    private String mCommodityTitle;
    /**
     * Total price as a "0.00"-formatted string, kept in step with the quantity by the text
     * watcher.
     */
    private String mAmount;
    private String mCommodityNum;
    private boolean isFirstOrder;
    /**
     * Raw intent value; "0" marks a first order. It is copied into isFirstOrder below and
     * forwarded to payment unchanged.
     */
    private String mIsFirstOrder;
    private String mFirstOrderPrice;
    private DecimalFormat df;
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "提交订单");
        Utils.setImageHeight(imgCommodityPic);
        mImgCommodityUrl = getIntent().getStringExtra("imgCommodityUrl");
        mCommodityId = getIntent().getStringExtra("commodityId");
        mCommodityTitle = getIntent().getStringExtra("commodity");
        mNowPrice = getIntent().getStringExtra("nowPrice");
        mShopId = getIntent().getStringExtra("shopId");
        mIsFirstOrder = getIntent().getStringExtra("isFirstOrder");
        mFirstOrderPrice = getIntent().getStringExtra("firstOrderPrice");

        // The quantity field's initial text must parse as an int or onCreate throws; parsing and
        // converting back turns, say, "01" into "1".
        mCommodityNum = String.valueOf(Integer.parseInt(editAmount.getText().toString()));

        df = new DecimalFormat("0.00");
        //格式化商品单价
        mNowPrice = df.format(Double.parseDouble(mNowPrice));

        // Only the exact string "0" selects the first-order price; null or any other value takes
        // the normal price path.
        isFirstOrder = "0".equals(mIsFirstOrder) ? true : false;
        if (isFirstOrder) {//首次下单
            mAmount = df.format(Double.parseDouble(mFirstOrderPrice));
            // The labels show the first-order price as passed in, not the formatted mAmount: "9.9"
            // displays "9.9元" while mAmount holds "9.90".
            tvUnitPrice.setText(mFirstOrderPrice+"元");
            tvAmount.setText(mFirstOrderPrice + "元");
        } else {//非首次下单
            mAmount = mNowPrice;
            tvUnitPrice.setText(mNowPrice+"元");
            tvAmount.setText(mNowPrice + "元");
            // Without a first-order price the unit price row is hidden, and the total line shows
            // the single-item price.
            tvUnitPrice.setVisibility(View.GONE);
        }
        tvOrderName.setText(mCommodityTitle);

        Picasso.with(this)
                .load(mImgCommodityUrl)
                .placeholder(R.drawable.loading_pictrue)
                .error(R.drawable.loading_pictrue)
                .into(imgCommodityPic);
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a quantity of zero leave mAmount and the total label as they
                // were. On a first order only the first item gets the first-order price. With
                // first price 9.90, unit price 12.50 and quantity 3, the total is 9.90 + 2 × 12.50
                // = 34.90. On other orders it is 12.50 × 3 = 37.50.
                if (!"".equals(editAmount.getText().toString())) {
                    double unitPrice = Double.parseDouble(mNowPrice);
                    mCommodityNum = editAmount.getText().toString();
                    double amount = Double.parseDouble(mCommodityNum);
                    if (amount != 0) {
                        if (isFirstOrder) {
                            double firstPrice = Double.parseDouble(mFirstOrderPrice);
                            mAmount = df.format(firstPrice + (amount - 1) * unitPrice);
                            tvAmount.setText(mAmount + "元");
                        } else {
                            mAmount = df.format(unitPrice * amount);
                            tvAmount.setText(mAmount + "元");
                        }
                    }
                }
            }
        });
        // Returns true for every editor action, so all are consumed, but only the done action
        // submits.
        editAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //处理事件
                    commitOrder();
                }
                return true;
            }
        });
    }

    @OnClick({R.id.minus01, R.id.add01})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.minus01:
                if (!"".equals(editAmount.getText().toString())) {
                    // Minus never lowers the quantity below 1, and an empty field becomes 1. Each
                    // setText fires the text watcher, which recomputes the total.
                    if (Integer.parseInt(editAmount.getText().toString()) > 1) {
                        mCommodityNum = String.valueOf(Integer.parseInt(editAmount.getText().toString()) - 1);
                        editAmount.setText(mCommodityNum);
                    }
                } else {
                    mCommodityNum = "1";
                    editAmount.setText(mCommodityNum);
                }
                break;
            case R.id.add01:
                if (!"".equals(editAmount.getText().toString())) {
                    // Plus adds one to the current integer quantity, or starts at 1 from an empty
                    // field.
                    mCommodityNum = String.valueOf(Integer.parseInt(editAmount.getText().toString()) + 1);
                    editAmount.setText(mCommodityNum);
                } else {
                    mCommodityNum = "1";
                    editAmount.setText(mCommodityNum);
                }
                break;

        }
    }

    @OnClick(R.id.bt_commit_order)
    public void commitOrder() {
        //判断登陆是否过期
        String sessionId = Utils.getSessionId(this);
        mCommodityNum = editAmount.getText().toString().trim();
        // An empty session id means no login: the user is sent to LoginActivity and nothing is
        // submitted.
        if ("".equals(sessionId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The quantity check compares text: only "" and "0" are rejected. A rejection resets
            // the field to 1 and shows a toast.
            if (!"".equals(mCommodityNum) && !"0".equals(mCommodityNum)) {
                mAmount = df.format(Double.parseDouble(mAmount));
                // Converts the total to whole hundredths by truncation; "0.00" gives 0, which
                // blocks the order with a toast.
                int totalFee = (int) (Double.parseDouble(mAmount) * 100);
                if (totalFee == 0) {

                    showToast("0元订单不可提交");
                } else {
                    //进入支付页面
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("commodityId", mCommodityId);
                    intent.putExtra("amount", mAmount);
                    intent.putExtra("commodityNum", mCommodityNum);
                    intent.putExtra("orderName", mCommodityTitle);
                    intent.putExtra("nowPrice", mNowPrice);
                    intent.putExtra("orderType", 1);
                    intent.putExtra("shopId", mShopId);
                    intent.putExtra("isFirstOrder", mIsFirstOrder);
                    startActivity(intent);
                }
            } else {
                editAmount.setText("1");
                showToast("数量不得为0或为空");
            }
        }

    }

}
