/*
 * Shows an order's name and amount, lets the user combine the stored balance with at most one of
 * three external payment channels, and submits the payment through PayPresenter according to the
 * order type passed in the intent. onCreate parses the amount and balance into two-decimal strings
 * and the integer totalFee and presets the selection; the click handlers keep mPayType, isYuEZhiFu
 * and the checkboxes in step. After the pay button sends a request, showData(PayModel) either
 * finishes a balance-only payment or hands the returned prepay id to the Alipay SDK, WXBase or
 * UnionPayUtil. Outcomes come back through mHandler, onActivityResult or EventBus events, and each
 * success path ends in showSuccessDialog, whose navigation depends on mOrderType.
 */
package com.fennotix.lxt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.event.PayEvent;
import com.fennotix.lxt.event.PayFailEvent;
import com.fennotix.lxt.event.UpdateLebe;
import com.fennotix.lxt.mvp.model.PayModel;
import com.fennotix.lxt.mvp.presenter.GetUserInfoPresenter;
import com.fennotix.lxt.mvp.presenter.PayPresenter;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.mvp.view.PayView;
import com.fennotix.lxt.payUtils.PayResult;
import com.fennotix.lxt.payUtils.UnionPayUtil;
import com.fennotix.lxt.payUtils.WXBase;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseToolBarActivity implements PayView, CommonView {

    @Bind(R.id.img_commodity_pic)
    ImageView imgCommodityPic;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.yuezhifu)
    CheckBox yuezhifu;
    @Bind(R.id.ll_yuezhifu)
    LinearLayout llYuezhifu;
    @Bind(R.id.zhifubao)
    CheckBox cbZhifubao;
    @Bind(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @Bind(R.id.weixin)
    CheckBox cbWeixin;
    @Bind(R.id.ll_weixin)
    LinearLayout llWeixin;
    @Bind(R.id.cb_yinlian)
    CheckBox cbYinlian;
    @Bind(R.id.ll_yinlian)
    LinearLayout llYinlian;
    @Bind(R.id.bt_pay)
    Button btPay;
    @Bind(R.id.payType)
    LinearLayout payType;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_my_money)
    TextView tvMyMoney;

    /**
     * Shown while a request or external payment is pending; dismissed by the error callbacks,
     * showSuccessDialog, payToAliPay, the EventBus handlers and onPause.
     */
    private ProgressDialog progressDialog;
    /**
     * Message.what value the Alipay worker thread uses when posting its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Order amount from the "amount" extra; onCreate rewrites it as a two-decimal string, e.g.
     * "12.5" becomes "12.50", and every balance comparison parses it back.
     */
    private String totalPrices;
    /**
     * Balance as a two-decimal string: the "balance" preference divided by 100, e.g. a stored
     * "800" becomes "8.00".
     */
    private String yue;
    private String orderName;
    private String mShopId;
    /**
     * Channel code sent to the presenter and read by showData(PayModel): "0" leads to payToAliPay,
     * "1" to WXBase, "2" to UnionPayUtil, and "3" goes straight to the success dialog.
     */
    private String mPayType;
    private String mSessionId;
    private String mCommodityNum;
    private String mCommodityId;
    private String mNowPrice;
    /**
     * Taken from each server response and passed on by gotoOrder.
     */
    private String mOrderId;
    private String productId;
    private String series;
    private String acount;
    /**
     * From the "orderType" extra, default 0; onClick() only sends a request for 0, 1 or 2, so any
     * other value leaves the pay button doing nothing after validation.
     */
    private int mOrderType;
    /**
     * Prepay id from the latest response, handed to whichever channel mPayType selects.
     */
    private String mPayId;
    /**
     * True while the balance checkbox is ticked; onCreate and showData() also set it when the
     * balance is smaller than the total, and it is sent to the presenter alongside mPayType.
     */
    private boolean isYuEZhiFu;
    /**
     * Set once the balance covers the total, letting onClick() proceed with no external box
     * ticked; nothing shown sets it back to false.
     */
    private boolean canYuE;
    private String mIsFirstOrder;

    private PayPresenter mPresenter;
    private GetUserInfoPresenter getUserInfoPresenter;

    /**
     * Two-decimal pattern used for every displayed amount and for rounding before totalFee is
     * derived.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Amount in hundredths, the same scale the "balance" preference uses; zero blocks payment in
     * onClick().
     */
    private int totalFee;
    /**
     * Created on the main thread with no explicit Looper, so messages are handled there and may
     * touch views; it receives the string the Alipay worker thread got back from PayTask.pay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // Only a success status reaches showSuccessDialog; every other status just
                    // shows a toast, with progress already dismissed by payToAliPay and btPay
                    // re-enabled by showData(PayModel).
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        showSuccessDialog();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(PayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(PayActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Views must be bound before any step below touches them; the EventBus registration pairs
        // with the unregister in onDestroy.
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.pay);
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在加载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
        Intent intent = getIntent();
        totalPrices = intent.getStringExtra("amount");
        orderName = intent.getStringExtra("orderName");
        mShopId = intent.getStringExtra("shopId");
        mCommodityNum = intent.getStringExtra("commodityNum");
        mCommodityId = intent.getStringExtra("commodityId");
        mNowPrice = intent.getStringExtra("nowPrice");
        mOrderType = intent.getIntExtra("orderType", 0);
        productId = intent.getStringExtra("productId");
        series = intent.getStringExtra("series");
        acount = intent.getStringExtra("acount");
        mIsFirstOrder = getIntent().getStringExtra("isFirstOrder");
        // Default channel code, replaced below when the balance decides the selection.
        mPayType = "0";
        mSessionId = Utils.getSessionId(this);
        mPresenter = new PayPresenter(this, this);
        //获取用户信息
        getUserInfoPresenter = new GetUserInfoPresenter(this);
        // Asks for fresh user info; the setup below still uses the stored preference, and
        // showData() repeats it with the latest value.
        getUserInfoPresenter.getUserInfo(mSessionId);
        tvName.setText(orderName);
        // Formatting to two decimals before the int cast keeps binary error from losing a
        // hundredth: "0.29" times 100 gives 28.999999999999996, which formats to "29.00" and casts
        // to 29 rather than 28. A missing or non-numeric amount throws here.
        double temp = Double.parseDouble(df.format(Double.parseDouble(totalPrices) * 100));
        totalPrices = df.format(Double.parseDouble(totalPrices));
        totalFee = (int)temp;
        tvYuan.setText("￥" + totalPrices);
        btPay.setText("确认支付￥" + totalPrices);
        // The preference default is "0", so a user with no stored balance lands in the "0.00"
        // branch.
        yue = SaveValueToShared.getStringValueFromSharedPreference(this, "balance", "0");
        yue = df.format(Double.parseDouble(yue) / 100);
        tvMyMoney.setText("我的余额:￥ " + yue);
        // Three cases: no balance hides the balance row; a balance covering the total is ticked
        // alone with mPayType "3" and the external channels hidden; a smaller balance is ticked
        // together with Alipay and the button shows the remainder, e.g. total 12.50 and balance
        // 8.00 show 4.50.
        if ("0.00".equals(yue)){
            llYuezhifu.setVisibility(View.GONE);
        }else if (Double.parseDouble(yue) >= Double.parseDouble(totalPrices)) {
            canYuE = true;
            payType.setVisibility(View.GONE);
            mPayType = "3";
            yuezhifu.setChecked(true);
            cbZhifubao.setChecked(false);
        } else {
            payType.setVisibility(View.VISIBLE);
            mPayType = "0";
            isYuEZhiFu = true;
            yuezhifu.setChecked(true);
            cbZhifubao.setChecked(true);
            btPay.setText("确认支付￥" + df.format(Double.parseDouble(totalPrices) - Double.parseDouble(yue)));
        }
    }

    @OnClick(R.id.bt_pay)
    public void onClick() {
        // Validates the selection, locks the button and shows progress, then sends one request
        // whose outcome arrives at showData(PayModel), showNetError or showError, each of which
        // makes btPay clickable again.
        if (!cbYinlian.isChecked() && !cbWeixin.isChecked() && !cbZhifubao.isChecked() && !yuezhifu.isChecked()) {
            showToast("请至少选择一种支付方式");
            return;
        }
        // Any amount under 0.01 also yields zero, e.g. 0.004 becomes 0.4 hundredths and casts to
        // 0.
        if (totalFee == 0){
            showToast("0元不可支付");
            return;
        }
        // A ticked balance alone passes only when canYuE says it covers the total; a partial
        // balance also needs one external box.
        if (canYuE || cbYinlian.isChecked() || cbWeixin.isChecked() || cbZhifubao.isChecked()) {
            if (mOrderType == 0) {//向门店付款
                // Disabling the button before sending stops a second request while this one is
                // pending.
                btPay.setClickable(false);
                progressDialog.show();
                mPresenter.postPayForStore(mSessionId, totalFee, mPayType,isYuEZhiFu, mShopId);
            }else if (mOrderType == 1){//向商品付款
                btPay.setClickable(false);
                progressDialog.show();
                mPresenter.postPayForActivity(mSessionId, totalFee, mPayType,isYuEZhiFu, mShopId, mCommodityId, mCommodityNum, mIsFirstOrder);
            }else if (mOrderType == 2){
                btPay.setClickable(false);
                progressDialog.show();
                mPresenter.postPayForIndiana(mSessionId, totalFee,mPayType,isYuEZhiFu,productId,series,acount);
            }
        } else {
            showToast("余额不足以支付，请再选择一种支付方式");
        }
    }

    @OnClick({R.id.ll_yuezhifu, R.id.yuezhifu, R.id.ll_zhifubao, R.id.zhifubao, R.id.ll_weixin, R.id.weixin, R.id.ll_yinlian, R.id.cb_yinlian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yuezhifu:
                yuezhifu.setChecked(!yuezhifu.isChecked());
                isYuEZhiFu = yuezhifu.isChecked();
                if (isYuEZhiFu) {
                    // If the total exceeds the balance the button shows the remainder; otherwise
                    // the balance pays alone, so mPayType becomes "3" and the external channels
                    // are hidden.
                    if (Double.parseDouble(totalPrices) > Double.parseDouble(yue)) {
                        btPay.setText("确认支付￥" + df.format(Double.parseDouble(totalPrices) - Double.parseDouble(yue)));
                    } else {
                        btPay.setText("确认支付￥" + totalPrices);
                        mPayType = "3";
                        payType.setVisibility(View.GONE);
                    }
                } else {
                    // Unticked: the full amount is shown again and the external channels reappear,
                    // while mPayType keeps its previous value.
                    btPay.setText("确认支付￥" + totalPrices);
                    payType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.yuezhifu:
                isYuEZhiFu = yuezhifu.isChecked();
                if (isYuEZhiFu) {
                    if (Double.parseDouble(totalPrices) > Double.parseDouble(yue)) {
                        btPay.setText("确认支付￥" + df.format(Double.parseDouble(totalPrices) - Double.parseDouble(yue)));
                    } else {
                        btPay.setText("确认支付￥" + totalPrices);
                        mPayType = "3";
                        payType.setVisibility(View.GONE);
                    }
                } else {
                    btPay.setText("确认支付￥" + totalPrices);
                    payType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_zhifubao:
                mPayType = "0";
                cbZhifubao.setChecked(!cbZhifubao.isChecked());
                cbWeixin.setChecked(false);
                cbYinlian.setChecked(false);
                break;
            case R.id.zhifubao:
                mPayType = "0";
                cbZhifubao.setChecked(true);
                cbWeixin.setChecked(false);
                cbYinlian.setChecked(false);
                break;
            case R.id.ll_weixin:
                mPayType = "1";
                cbZhifubao.setChecked(false);
                cbWeixin.setChecked(!cbWeixin.isChecked());
                cbYinlian.setChecked(false);
                break;
            case R.id.weixin:
                mPayType = "1";
                cbZhifubao.setChecked(false);
                cbWeixin.setChecked(true);
                cbYinlian.setChecked(false);
                break;
            case R.id.ll_yinlian:
                mPayType = "2";
                cbZhifubao.setChecked(false);
                cbWeixin.setChecked(false);
                cbYinlian.setChecked(!cbYinlian.isChecked());
                break;
            case R.id.cb_yinlian:
                mPayType = "2";
                cbZhifubao.setChecked(false);
                cbWeixin.setChecked(false);
                cbYinlian.setChecked(true);
                break;
        }
    }

    @Override
    public void showData(PayModel payModel) {
        // Presenter callback for a successful request: stores the order id, re-enables the button,
        // then branches on mPayType; "3" needs no external step, the other codes pass the prepay
        // id on and wait for its result.
        mOrderId = payModel.getOrderId();
        btPay.setClickable(true);
        if ("3".equals(mPayType)) {
            if (mOrderType == 0) {//付商店款

                showSuccessDialog();
            }else if (mOrderType == 1){//付商品款

                showSuccessDialog();
            }else if (mOrderType == 2){
                showSuccessDialog();
            }
        }else if ("0".equals(mPayType)) {
            mPayId = payModel.getPrepay_id();
            LogCat.i(mPayId);
            payToAliPay();
        } else if ("1".equals(mPayType)) {
            mPayId = payModel.getPrepay_id();
            // Progress is shown again while the external flow runs; it is hidden by the PayEvent
            // or PayFailEvent handlers, by showSuccessDialog or by onPause.
            progressDialog.show();
            WXBase wxBase = new WXBase(this);
            wxBase.genPayReq(mPayId);
        } else if ("2".equals(mPayType)) {
            mPayId = payModel.getPrepay_id();
            progressDialog.show();
            UnionPayUtil.unionPay(this, mPayId);
        }
    }

    private void showSuccessDialog() {
        // Common end of every success path: hides progress, asks for user info again, posts
        // UpdateLebe to other subscribers, then shows a dialog that setCancelable(false) keeps
        // open until the user picks a button.
        progressDialog.dismiss();
        getUserInfoPresenter.getUserInfo(mSessionId);
        EventBus.getDefault().post(new UpdateLebe());
        if (mOrderType == 0) {//付商店款

            AlertDialog.Builder builder;
            // From Lollipop on the platform's Material light alert theme is used; older versions
            // get the default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("支付成功");
            builder.setMessage("支付完成，请选择跳转评价页面或返回店铺页面");
            builder.setNegativeButton("返回店铺", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoShop();
                }
            });
            builder.setPositiveButton("跳转评价", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Shop orders open the order page with orderType "0" and orderStatus "2"; the
                    // commodity branch passes "1" and "1".
                    gotoOrder("0", "2");
                }
            });
            builder.setCancelable(false);
            builder.show();

        } else if (mOrderType == 1){//付商品款

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("支付成功");
            builder.setMessage("支付完成，请选择跳转使用页面或返回商品页面");
            builder.setNegativeButton("返回商品", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoCommodity();
                }
            });
            builder.setPositiveButton("跳转使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoOrder("1", "1");
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else if (mOrderType == 2) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("支付成功");
            builder.setMessage("支付完成");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(PayActivity.this, YYDBActivity.class);
                    // CLEAR_TOP removes any activities above an existing YYDBActivity in the task,
                    // and finish() closes this one in any case.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    private void payToAliPay() {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
        // string is posted to mHandler for handling on the main thread.
        progressDialog.dismiss();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(mPayId, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void gotoShop() {
        // Each navigation uses FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target in
        // the task is brought forward and the activities above it, this one included, are
        // finished.
        Intent intent = new Intent(this, ShopDetailActivity.class);
        intent.putExtra("storeName", orderName);
        intent.putExtra("storeId", mShopId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void gotoCommodity() {
        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra("commodityId", mCommodityId);
        intent.putExtra("name", orderName);
        intent.putExtra("shopId", mShopId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void gotoOrder(String orderType, String orderStatus) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // mOrderId comes from the latest showData(PayModel) response.
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderStatus", orderStatus);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showNetError() {
        // Both error callbacks undo what onClick() did before sending: hide progress and make the
        // button clickable again.
        progressDialog.dismiss();
        showNetToast();
        btPay.setClickable(true);
    }

    @Override
    public void showError(String message) {
        progressDialog.dismiss();
        showToast(message);
        btPay.setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any progress dialog whenever the activity leaves the foreground.
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Reads the "pay_result" extra from any returned Intent and matches it
            // case-insensitively; values other than success, fail and cancel are ignored, and only
            // success hides progress, through showSuccessDialog.
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                showSuccessDialog();
            } else if (result.equalsIgnoreCase("fail")) {
                showToast(" 支付失败！ ");
            } else if (result.equalsIgnoreCase("cancel")) {
                showToast(" 你已取消了本次订单的支付！ ");
            }
        }
    }

    /**
     * 支付成功
     *
     * @param event PayEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PayEvent event) {
        // ThreadMode.POSTING runs this on the posting thread, and showSuccessDialog builds a
        // dialog, so the event must be posted from the main thread.
        progressDialog.dismiss();
        showSuccessDialog();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PayFailEvent event) {
        // Failure only hides progress; btPay was already re-enabled by showData(PayModel).
        progressDialog.dismiss();
    }

    /**
     * 重新登录后更新sessionId
     *
     * @param event LoginEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        // Later requests use the new session id; a request already sent keeps the old one.
        mSessionId = Utils.getSessionId(this);
    }

    @Override
    public void showData() {
        // CommonView callback that repeats onCreate's balance setup with the latest stored value,
        // resetting mPayType, isYuEZhiFu and the checkboxes to the preset of whichever branch
        // runs, over the user's current choice.
        yue = SaveValueToShared.getStringValueFromSharedPreference(this, "balance", "0");
        yue = df.format(Double.parseDouble(yue) / 100);
        tvMyMoney.setText("我的余额:￥ " + yue);
        // A "0.00" balance only hides the balance row; mPayType, canYuE and the checkboxes keep
        // their previous values.
        if ("0.00".equals(yue)){
            llYuezhifu.setVisibility(View.GONE);
        }else if (Double.parseDouble(yue) >= Double.parseDouble(totalPrices)) {
            canYuE = true;
            payType.setVisibility(View.GONE);
            mPayType = "3";
            yuezhifu.setChecked(true);
            cbZhifubao.setChecked(false);
        } else {
            payType.setVisibility(View.VISIBLE);
            mPayType = "0";
            isYuEZhiFu = true;
            yuezhifu.setChecked(true);
            cbZhifubao.setChecked(true);
            btPay.setText("确认支付￥" + df.format(Double.parseDouble(totalPrices) - Double.parseDouble(yue)));
        }
    }
}
