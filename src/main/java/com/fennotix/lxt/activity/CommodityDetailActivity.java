/*
 * Shows one commodity's detail screen. onCreate reads the ids from the launching Intent, binds the
 * views and asks a CommodityPresenter to load the commodity, and the presenter answers through the
 * CommodityView callbacks showData, showError and showNetError. showData stores prices, shop data
 * and flags in fields that gotoSubmitOrder and the floating pay bar read later, and it fills
 * either a plain description or the package tables. Scrolling fades in the toolbar colour and,
 * once the pay row would pass under the toolbar, adds a copy of that row as a separate window
 * through the WindowManager; onPause takes it down again. The scroll thresholds depend on sizes
 * captured in onWindowFocusChanged. A LoginEvent, the layout's refresh callback or reInit reloads
 * the data with a freshly read session id.
 */
package com.fennotix.lxt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.mvp.model.CommodityModel;
import com.fennotix.lxt.mvp.presenter.CommodityPresenter;
import com.fennotix.lxt.mvp.view.CommodityView;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.ObservableScrollView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommodityDetailActivity extends BaseToolBarActivity implements CommodityView, AniViewLayout.OnRefreshListener, ObservableScrollView.OnScrollListener {
    /**
     * Set only from the Intent and never changed afterwards; every load, collect and order request
     * is keyed on it.
     */
    private String mCommodityId;
    private String mCommodityTitle;
    private String mTelNum;
    private String mHasImage;
    private String mDescImage;
    private String mAddress;
    private String mNowPrice;
    /**
     * mShopId and mCommodityTitle start with Intent values and are overwritten by showData with
     * the loaded values, which are the ones passed on to SubmitOrderActivity.
     */
    private String mShopId;
    private String mIsFirstOrder;
    private String mFirstOrderPrice;
    private String mShopName;
    private String mPrice;
    private String mCoordinate;
    @Bind(R.id.img_commodity_pic)
    ImageView imgCommodityPic;
    @Bind(R.id.shop_pic_layout)
    RelativeLayout shopPicLayout;
    @Bind(R.id.tv_now_price)
    TextView tvNowPrice;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.favorable_pay)
    TextView favorablePay;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.ll_shop_address)
    LinearLayout llShopAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.fl_call_phone)
    FrameLayout flCallPhone;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.sv)
    ObservableScrollView sv;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.rl_shop_bar_content)
    RelativeLayout rlShopBarContent;
    @Bind(R.id.rl_shop_bar)
    RelativeLayout rlShopBar;
    @Bind(R.id.ani_layout)
    AniViewLayout aniLayout;
    @Bind(R.id.ll_pay)
    LinearLayout llPay;
    @Bind(R.id.img_desc)
    ImageView imgDesc;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.tl_taocan)
    TableLayout mTlTaocan;
    @Bind(R.id.tv_youxiaoqi)
    TextView mTvYouxiaoqi;
    @Bind(R.id.tv_shiyongshijian)
    TextView mTvShiyongshijian;
    @Bind(R.id.tl_shiyongguize)
    TableLayout mTlShiyongguize;
    @Bind(R.id.ll_new_content)
    LinearLayout mLlNewContent;
    /**
     * The scroll geometry fields are set in onWindowFocusChanged and stay 0 until the window first
     * gains focus, which makes the overlay threshold in onScroll 0 as well.
     */
    private int toolBarTop;
    private int priceLayoutTop;
    private int priceParentLayoutTop;
    /**
     * Re-read from Utils on each load and refresh, so a login that happens elsewhere is picked up;
     * gotoSubmitOrder treats an empty value as logged out.
     */
    private String mSessionId;
    private CommodityPresenter mCommodityPresenter;
    private int toolBarHeight;
    /**
     * The overlay view is static, so it is shared by every instance of this activity; its params
     * carry this instance's window token. suspendView being non-null means the overlay is
     * currently attached to the WindowManager.
     */
    private WindowManager.LayoutParams suspendLayoutParams;
    private static View suspendView;
    private int payLayoutHeight;
    private int payLayoutTop;
    /**
     * Obtained once in onCreate and used both to add the floating bar and to remove it.
     */
    private WindowManager mWindowManager;
    private int screenWidth;
    private LayoutInflater inflater;
    private String mImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail_1);
        // bind has to come after setContentView, because it looks the ids up in the inflated
        // layout, and the fields it fills are used in the lines just below.
        ButterKnife.bind(this);
        // Undone in onDestroy; between the two calls, any posted LoginEvent reaches onEvent.
        EventBus.getDefault().register(this);

        Utils.setImageTransparent(this);
        mCommodityId = getIntent().getStringExtra("commodityId");
        mCommodityTitle = getIntent().getStringExtra("name");
        mShopId = getIntent().getStringExtra("shopId");
        mCoordinate = getIntent().getStringExtra("coordinate");
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        toolbarTitle.setText(mCommodityTitle);
        Utils.setImageHeight(shopPicLayout);
        mSessionId = Utils.getSessionId(CommodityDetailActivity.this);
        mCommodityPresenter = new CommodityPresenter(this, this);
        // The load starts before the scroll and refresh listeners are attached; its outcome
        // arrives through showData, showError or showNetError.
        mCommodityPresenter.getCommodity(mCommodityId, mSessionId);

        aniLayout.setStatue(0);
        aniLayout.setRefrechListener(this);
        sv.setOnScrollListener(this);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // screenWidth is the full display width and becomes the floating bar's width in
        // showSuspend.
        mWindowManager.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no size before layout, so heights and tops are read once focus is gained, and
        // they are read again on every later regain, such as after returning from another screen.
        if (hasFocus) {
            payLayoutHeight = llPay.getHeight();
            payLayoutTop = llPay.getTop();

            toolBarHeight = rlShopBar.getHeight();
            toolBarTop = rlShopBarContent.getTop();
        }
    }

    @OnClick({R.id.favorable_pay, R.id.fl_call_phone, R.id.back, R.id.ll_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.favorable_pay:
                gotoSubmitOrder();
                break;
            case R.id.fl_call_phone:
                AlertDialog.Builder builder;
                // Theme_Material_Light_Dialog_Alert exists only from Lollipop on, so older devices
                // use the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(CommodityDetailActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(CommodityDetailActivity.this);
                }
                builder.setTitle("商家电话");
                // The message asks whether to call the shop's number. mTelNum is set by showData,
                // so if the dialog opens before the data arrives, the string concatenation prints
                // null.
                builder.setMessage("是否拨打商家电话\n" + mTelNum);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("tel:" + mTelNum);
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still places the call.
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(it);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(CommodityModel commodityModel) {
        aniLayout.setStatue(8);

        // favorite is compared with "0" as a string, and any other value, null included, shows
        // collect_k.
        if ("0".equals(commodityModel.getFavorite())) {
            imgCollect.setImageResource(R.mipmap.collect);
        } else {
            imgCollect.setImageResource(R.mipmap.collect_k);
        }

        // These fields outlive this call: gotoSubmitOrder and showSuspend read them later, so they
        // always hold the values from the latest load.
        mHasImage = commodityModel.getHasImage();
        mDescImage = commodityModel.getDescImage();
        mTelNum = commodityModel.getStorePhone();
        mImgUrl = commodityModel.getImageURL();
        mNowPrice = commodityModel.getNowPrice();
        mShopName = commodityModel.getStoreName();
        mAddress = commodityModel.getStoreAddress();
        mCommodityTitle = commodityModel.getName();
        mShopId = commodityModel.getStoreId();
        mPrice = commodityModel.getPrice();
        mFirstOrderPrice = commodityModel.getFirstOrderPrice();
        mIsFirstOrder = commodityModel.getIsFirstOrder();

        tvPrice.setText("原价:￥" + mPrice);
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Example: getNum returning 12 gives 已售12份, that is, 12 sold.
        tvAmount.setText("已售" + commodityModel.getNum() + "份");
        tvShopName.setText(mShopName);
        tvShopAddress.setText(mAddress);
        // An isFirstOrder value of "0" shows the first-order price instead of the regular price,
        // here and in the floating bar of showSuspend.
        if ("0".equals(mIsFirstOrder)) {
            tvNowPrice.setText(mFirstOrderPrice);
        } else {
            tvNowPrice.setText(mNowPrice);
        }

        // A null or empty package list selects the single-description layout, and anything else
        // selects the table layout; the two containers are toggled so that only one of them is
        // visible.
        if (commodityModel.getTaocanList() == null || commodityModel.getTaocanList().size() == 0) {
            mLlContent.setVisibility(View.VISIBLE);
            mLlNewContent.setVisibility(View.GONE);

            // A hasImage value of "0" loads mDescImage into imgDesc; any other value, null
            // included, shows getContent as text instead.
            if ("0".equals(mHasImage)) {
                tvContent.setVisibility(View.GONE);
                imgDesc.setVisibility(View.VISIBLE);
                Picasso.with(CommodityDetailActivity.this).load(mDescImage)
                        .placeholder(R.drawable.loading_pictrue)
                        .error(R.drawable.loading_pictrue).into(imgDesc);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                imgDesc.setVisibility(View.GONE);
                tvContent.setText(commodityModel.getContent());
            }
        } else {
            mLlContent.setVisibility(View.GONE);
            mLlNewContent.setVisibility(View.VISIBLE);

            // The tables are cleared first, so a second showData call, such as a refresh after
            // login, does not add a second copy of every row.
            mTlTaocan.removeAllViews();
            mTlShiyongguize.removeAllViews();
            mTvYouxiaoqi.setText(commodityModel.getDate());
            mTvShiyongshijian.setText(commodityModel.getTime());

            List<CommodityModel.taocan> taocanList = commodityModel.getTaocanList();
            // A missing beizhuList or guizeList adds no rows.
            List<CommodityModel.beizhu> beizhuList = commodityModel.getRemarkList();
            List<CommodityModel.guize> guizeList = commodityModel.getRuleList();

            // Each package is handled by its title and content list. When both are present, it
            // adds that title and one row per content item. A null title with a content list adds
            // a default title instead. A null content list adds nothing, even when there is a
            // title. Example: (A, [x, y]), (null, [z]), (B, null) yields rows A, x, y, default
            // title, z.
            for (CommodityModel.taocan taocan : taocanList) {
                if (taocan.getTitle() == null || taocan.getContentList() == null) {
                    if (taocan.getTitle() == null && taocan.getContentList() != null) {
                        addTaocanTitle("套餐");
                        for (CommodityModel.taocan.content content : taocan.getContentList()) {
                            addTaocanContent(content.getCommodity(), content.getAmount(), content.getPrice());
                        }
                    }
                } else {
                    addTaocanTitle(taocan.getTitle());
                    for (CommodityModel.taocan.content content : taocan.getContentList()) {
                        addTaocanContent(content.getCommodity(), content.getAmount(), content.getPrice());
                    }
                }
            }

            // Remarks are appended to mTlTaocan after every package row, while rules go into their
            // own table.
            if (beizhuList != null) {
                for (CommodityModel.beizhu beizhu : beizhuList) {
                    addRemark(beizhu.getRemark());
                }
            }

            if (guizeList != null) {
                for (CommodityModel.guize guize : guizeList) {
                    addGuize(guize.getRule());
                }
            }
        }

        // The main picture loads in both branches, and the same drawable shows while it loads and
        // if it fails.
        Picasso.with(CommodityDetailActivity.this).load(mImgUrl)
                .placeholder(R.drawable.loading_pictrue)
                .error(R.drawable.loading_pictrue).into(imgCommodityPic);
    }

    /**
     * Each add method wraps one inflated row layout in a TableRow with full width and content
     * height and appends it, so rows appear in the order of the calls.
     */
    private void addTaocanTitle(String title) {
        TableRow tableRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(layoutParams);

        // Inflated without a parent; the TableRow built above becomes its container.
        View view = inflater.inflate(R.layout.layout_taocan_title, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.taocan_title);

        tvTitle.setText(title);
        tableRow.addView(view);

        mTlTaocan.addView(tableRow);
    }

    /**
     * name, amount and price go into key_1, key_2 and key_3 of the content layout, in that order.
     */
    private void addTaocanContent(String name, String amount, String price) {
        TableRow tableRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(layoutParams);

        View view = inflater.inflate(R.layout.layout_taocan_content, null);
        TextView tvName = (TextView) view.findViewById(R.id.key_1);
        TextView tvAmount = (TextView) view.findViewById(R.id.key_2);
        TextView tvPrice = (TextView) view.findViewById(R.id.key_3);

        tvName.setText(name);
        tvAmount.setText(amount);
        tvPrice.setText(price);

        tableRow.addView(view);
        mTlTaocan.addView(tableRow);
    }

    /**
     * Prefixes a bullet to the text and appends it to mTlTaocan, below the package rows.
     */
    private void addRemark(String remark) {
        TableRow tableRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(layoutParams);

        View view = inflater.inflate(R.layout.layout_taocan_beizhu, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_beizhu);

        tvTitle.setText("●"+remark);
        tableRow.addView(view);
        mTlTaocan.addView(tableRow);
    }

    /**
     * Uses the same beizhu layout and bullet format as addRemark, but appends to mTlShiyongguize.
     */
    private void addGuize(String guize) {
        TableRow tableRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(layoutParams);

        View view = inflater.inflate(R.layout.layout_taocan_beizhu, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_beizhu);

        tvTitle.setText("●"+guize);
        tableRow.addView(view);
        mTlShiyongguize.addView(tableRow);
    }

    /**
     * Does the same as refresh: it re-reads the session id and then reloads, so the request
     * carries the current login state.
     */
    @Override
    public void reInit() {
        mSessionId = Utils.getSessionId(CommodityDetailActivity.this);
        mCommodityPresenter.getCommodity(mCommodityId, mSessionId);
    }

    @Override
    public void showNetError() {
        showNetToast();
        aniLayout.setStatue(3);
    }

    @Override
    public void showError(String message) {
        showToast(message);
        aniLayout.setStatue(2);
    }

    /**
     * Sends the session id stored at the last load or refresh rather than reading a fresh one.
     */
    @OnClick(R.id.ll_collect)
    public void setCollect() {
        mCommodityPresenter.setCollect(mCommodityId, mSessionId);
    }

    @Override
    public void refresh() {
        mSessionId = Utils.getSessionId(CommodityDetailActivity.this);
        mCommodityPresenter.getCommodity(mCommodityId, mSessionId);
    }

    /**
     * POSTING delivers on whichever thread posted the LoginEvent, and refresh then reloads with
     * the new session id.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        refresh();
    }

    @Override
    public void onScroll(int scrollY) {
        // The toolbar alpha follows scroll progress over the banner: alpha = min(scrollY /
        // bannerHeight, 1) × 255. Example: with a 600 px banner, scrollY 300 gives 0.5 and alpha
        // 127; at 600 or beyond, alpha stays 255.
        int bannerHeight = shopPicLayout.getHeight();
        // A height of zero before layout is skipped, which keeps the division from running on
        // zero.
        if (bannerHeight != 0) {
            float i = (float) scrollY / bannerHeight;
            if (i >= 1) i = 1;
            rlShopBar.setBackgroundColor(Color.argb((int) (i * 255), 0xFF, 0x9D, 0x2C));
        }

        // payLayoutTop minus toolBarHeight is the offset at which the pay row meets the toolbar's
        // bottom. Example: a top of 900 and a toolbar of 150 give 750, so the bar is added at 750
        // and removed below it. The null checks keep adds and removes paired, since adding a view
        // that is already attached to the WindowManager throws.
        if (scrollY >= payLayoutTop - toolBarHeight) {
            if (suspendView == null) {
                showSuspend();
            }
        } else {
            if (suspendView != null) {
                removeSuspend();
            }
        }

        // The title appears at half of that offset, which with the numbers above is from 375 on.
        if (scrollY >= (payLayoutTop - toolBarHeight) / 2) {
            toolbarTitle.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay view is inflated and filled only on the first call after removeSuspend cleared
     * it. Its params are built once for each instance, from the sizes that instance captured.
     */
    private void showSuspend() {
        if (suspendView == null) {
            suspendView = LayoutInflater.from(this).inflate(R.layout.submit_order_bar, null);
            TextView price = (TextView) suspendView.findViewById(R.id.tv_price);
            TextView nowPrice = (TextView) suspendView.findViewById(R.id.tv_now_price);

            price.setText("原价:￥" + mPrice);
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The prices are written once, when the view is inflated, from the fields showData
            // set; a later showData does not change a bar that is already on screen.
            nowPrice.setText("0".equals(mIsFirstOrder) ? mFirstOrderPrice : mNowPrice);

            if (suspendLayoutParams == null) {
                suspendLayoutParams = new WindowManager.LayoutParams();
                // TYPE_APPLICATION places the bar in a window of this activity, above its content,
                // so no overlay permission is needed.
                suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                suspendLayoutParams.format = PixelFormat.RGBA_8888;
                // FLAG_NOT_FOCUSABLE keeps key input with the activity, and FLAG_NOT_TOUCH_MODAL
                // passes touches outside the bar to the windows behind it, so the page underneath
                // still scrolls.
                suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                suspendLayoutParams.gravity = Gravity.TOP;
                suspendLayoutParams.width = screenWidth;
                suspendLayoutParams.height = payLayoutHeight;
                suspendLayoutParams.x = 0;
                // y is the offset down from the top. Example: a toolbar height of 150 and a
                // toolBarTop of 0 give 150, just below the toolbar.
                suspendLayoutParams.y = toolBarHeight-toolBarTop;
            }

            TextView pay = (TextView) suspendView.findViewById(R.id.favorable_pay);
            // A plain listener, not debounced like the bound pay button, leading to the same
            // gotoSubmitOrder.
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSubmitOrder();
                }
            });
        }
        mWindowManager.addView(suspendView, suspendLayoutParams);
    }

    private void gotoSubmitOrder() {
        // Only an empty session id counts as logged out and opens LoginActivity. After login, the
        // LoginEvent handler reloads and refreshes mSessionId, so the next tap goes on to the
        // order.
        if ("".equals(mSessionId)) {
            startActivity(new Intent(CommodityDetailActivity.this, LoginActivity.class));
        } else {
            Intent intent = new Intent(CommodityDetailActivity.this, SubmitOrderActivity.class);
            intent.putExtra("commodityId", mCommodityId);
            intent.putExtra("commodity", mCommodityTitle);
            // Both the regular and first-order prices are passed along with the isFirstOrder flag,
            // matching how this screen itself picks between them by that flag.
            intent.putExtra("nowPrice", mNowPrice);
            intent.putExtra("imgCommodityUrl", mImgUrl);
            intent.putExtra("shopId", mShopId);
            intent.putExtra("isFirstOrder", mIsFirstOrder);
            intent.putExtra("firstOrderPrice", mFirstOrderPrice);
            startActivity(intent);
        }
    }

    private void removeSuspend() {
        if (suspendView != null) {
            mWindowManager.removeView(suspendView);
            // Clearing the shared field marks the bar as detached, which lets onScroll add it
            // again later.
            suspendView = null;
        }
    }

    /**
     * The overlay is a window of its own beside this activity's window. It is removed when the
     * activity leaves the foreground, so the view shared by every instance is free for the next.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (suspendView != null) {
            removeSuspend();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // LoginEvent to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
