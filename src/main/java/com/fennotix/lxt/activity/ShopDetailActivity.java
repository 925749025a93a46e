/*
 * Shows one store's detail page. onCreate reads the store id and name from the intent and asks
 * ShopDetailPresenter for the store and CommentPresenter for the comment counts. The two showData
 * callbacks fill the page and cache values such as phone, coordinate, price, pictures and rating
 * counts, which the click handlers later pass to other screens. For scrolling,
 * onWindowFocusChanged records layout positions. onScroll then uses those positions to fade in the
 * top bar, reveal the title, and add or remove a floating pay bar through WindowManager. onPause
 * also removes the floating bar.
 */
package com.fennotix.lxt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.CommentModel;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.fennotix.lxt.mvp.presenter.CommentPresenter;
import com.fennotix.lxt.mvp.presenter.ShopDetailPresenter;
import com.fennotix.lxt.mvp.view.CommentView;
import com.fennotix.lxt.mvp.view.ShopDetailView;
import com.fennotix.lxt.retrofit.JsonCommentArrayData;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.ObservableScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseToolBarActivity implements ShopDetailView, AniViewLayout.OnRefreshListener,
        CommentView, ObservableScrollView.OnScrollListener{

    /**
     * These fields are written by the generated ShopDetailActivity$$ViewBinder during
     * ButterKnife.bind, so each id and name must stay in step with that binder, and the fields
     * cannot be private.
     */
    @Bind(R.id.shop_pic)
    ImageView mImageView;
    @Bind(R.id.pic_count)
    TextView mPicCount;
    @Bind(R.id.ani_layout)
    AniViewLayout mAniLayout;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_open_time)
    TextView mTvShopOpenTime;
    @Bind(R.id.tv_comment_amount)
    TextView mTvCommentAmount;
    @Bind(R.id.tv_average_consumption)
    TextView mTvAverageConsumption;
    @Bind(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @Bind(R.id.ll_hot_sale)
    LinearLayout mLlHotSale;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.shop_pic_layout)
    RelativeLayout shopPicLayout;
    @Bind(R.id.favorable_pay)
    TextView favorablePay;
    @Bind(R.id.fl_call_phone)
    FrameLayout flCallPhone;
    @Bind(R.id.ll_into_comment)
    LinearLayout llIntoComment;
    @Bind(R.id.sv)
    ObservableScrollView sv;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.rl_shop_bar)
    RelativeLayout rlShopBar;
    @Bind(R.id.ll_pay)
    LinearLayout llPay;
    @Bind(R.id.back)
    View back;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.rl_shop_bar_content)
    RelativeLayout rlShopBarContent;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.ll_price_parent)
    LinearLayout llPriceParent;
    @Bind(R.id.tv_commodity)
    TextView tvCommodity;
    /**
     * mPics is the raw '|'-separated picture URL string from the store. pics is its split and
     * stays null until showData runs, so favorablePay, gotoAddress and the floating pay button all
     * depend on store data having arrived.
     */
    private String mPics;
    private ShopDetailPresenter mPresenter;
    private CommentPresenter mCommentPresenter;
    private String pics[];
    /**
     * These are set first from the intent (name only) and then overwritten from the store in
     * showData. The click handlers forward them to the map, commodity and payment screens.
     */
    private String mStoreName, mStoreAdd, mPrice, mCoordinate;
    private List<StoreModel.CommodityListEntity> mCommodityList = new ArrayList<>();
    private List<StoreModel.DataListEntity> mCommentList = new ArrayList<>();
    private String mTelNum;
    private String mStoreId;
    private boolean isUnfold;
    /**
     * These are comment counts kept as strings from the comment response. showData sums them for
     * the header, and gotoComment forwards them to CommentActivity.
     */
    private String One, Two, Three;
    private String mSessionId;
    private String mStar;
    /**
     * Compared with "0" in showData to choose each commodity's first-order price over its current
     * price.
     */
    private String mIsFirstOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_1);
        // Binding must follow setContentView so the views exist. getIntentData must precede
        // setting the toolbar title, which reads mStoreName.
        ButterKnife.bind(this);
        getIntentData();
        Utils.setImageTransparent(this);
        // Registering this activity as the refresh listener lets AniViewLayout call refresh() and
        // reInit().
        mAniLayout.setStatue(0);
        mAniLayout.setRefrechListener(this);
        toolbarTitle.setText(mStoreName);
        Utils.setImageHeight(shopPicLayout);
        mPresenter = new ShopDetailPresenter(this, this);
        mCommentPresenter = new CommentPresenter(this, this);
        // The session id is read once here and shared by both initial requests. onClick and
        // refresh read it again later.
        mSessionId = Utils.getSessionId(this);
        mPresenter.getStore(mStoreId, mSessionId);
        mCommentPresenter.getComment(mStoreId, mSessionId, 3, 1);
        sv.setOnScrollListener(this);
        // The window manager and screen width are cached for showSuspend, which sizes the floating
        // bar to the full display width.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point outSize = new Point();
        mWindowManager.getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
    }

    /**
     * These positions are all zero until the window first gains focus. onScroll thresholds built
     * from them are meaningless before that.
     */
    private int payLayoutTop, payLayoutHeight;
    private int priceLayoutTop, priceParentLayoutTop;
    private int toolBarHeight, toolBarTop;
    private WindowManager mWindowManager;
    private int screenWidth;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views are laid out by the time the window gains focus, so getTop and getHeight return
        // real values here. The values are re-read on every regain of focus. getTop is relative to
        // the parent, so priceParentLayoutTop adds the two offsets: for example, a parent at 600
        // and a price row at 40 within it gives 640.
        if (hasFocus) {
            payLayoutHeight = llPay.getHeight();
            payLayoutTop = llPay.getTop();
            priceLayoutTop = llPrice.getTop();
            priceParentLayoutTop = llPriceParent.getTop() + priceLayoutTop;
            toolBarHeight = rlShopBar.getHeight();
            toolBarTop = rlShopBarContent.getTop();
        }
    }

    /**
     * getStringExtra returns null when the extra is absent. The name is only a placeholder title
     * until showData replaces it with the server's value.
     */
    private void getIntentData() {
        mStoreId = getIntent().getStringExtra("storeId");
        mStoreName = getIntent().getStringExtra("storeName");
    }

    @Override
    public void showNetError() {
        mAniLayout.setStatue(3);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        mAniLayout.setStatue(2);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showData(StoreModel store) {
        mAniLayout.setStatue(4);
        mCommodityList = store.getCommodityList();
        mCommentList = store.getDataList();
        // Clearing both containers first keeps repeated showData calls (refresh, reInit) from
        // stacking duplicate rows.
        mLlComment.removeAllViews();
        mLlHotSale.removeAllViews();
        // The server's store id replaces the intent's id, so later requests and extras use the
        // returned value.
        mStoreId = store.getStoreId();
        mStoreName = store.getStoreName();
        mCoordinate = store.getCoordinate();
        mStoreAdd = store.getAddress();
        mPrice = store.getPrice();
        mTelNum = store.getPhone();
        mIsFirstOrder = store.getIsFirstOrder();
        //若评论总数无3条就隐藏[点击查看所有评论]布局
        if (mCommentList.size() < 3) llIntoComment.setVisibility(View.GONE);
        //若没有商品就隐藏[优惠商品]布局
        if (mCommodityList.size() == 0) {
            // With no commodities, only the heading is hidden; the empty mLlHotSale stays in
            // place.
            tvCommodity.setVisibility(View.GONE);
        }
        //添加热卖商品布局
        for (int i = 0; i < mCommodityList.size(); i = i + 1) {
            // Each row is inflated without a parent and then appended with addView, so it takes
            // that container's default layout params.
            View hotSale = LayoutInflater.from(this).inflate(R.layout.hot_sale_item, null);
            TextView commodityName = (TextView) hotSale.findViewById(R.id.tv_commodity_name);
            TextView nowPrice = (TextView) hotSale.findViewById(R.id.tv_now_price);
            TextView price = (TextView) hotSale.findViewById(R.id.tv_shop_price);
            TextView amount = (TextView) hotSale.findViewById(R.id.tv_amount);
            final ImageView imgActivity = (ImageView) hotSale.findViewById(R.id.img_activity_pic);
            final String imgUrl = mCommodityList.get(i).getImageURL();
            // For a null or empty URL no load is started, so the image keeps whatever the row
            // layout defines.
            if (imgUrl != null && !imgUrl.equals("")) {
                Picasso.with(this).load(imgUrl).placeholder(R.mipmap.loading_default).error(R.mipmap.loading_default).into(imgActivity);
            }
            // "0".equals also handles a null mIsFirstOrder, which falls through to the normal
            // current price.
            if ("0".equals(mIsFirstOrder)) {
                nowPrice.setText(mCommodityList.get(i).getFirstOrderPrice());
            }else{
                nowPrice.setText(mCommodityList.get(i).getNowPrice());
            }
            commodityName.setText(mCommodityList.get(i).getName());
            price.setText("原价￥" + mCommodityList.get(i).getPrice());
            // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG alone,
            // rather than adding it to the existing flags.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            amount.setText("已售" + mCommodityList.get(i).getNum() + "份");
            // The loop variable is copied to a final local so the listener can capture it. The
            // listener reads mCommodityList at click time, so it uses whichever list the latest
            // showData stored.
            final int index = i;
            hotSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShopDetailActivity.this, CommodityDetailActivity.class);
                    intent.putExtra("commodityId", mCommodityList.get(index).getCommodityId());
                    intent.putExtra("name", mCommodityList.get(index).getName());
                    intent.putExtra("shopId", mStoreId);
                    intent.putExtra("coordinate", mCoordinate);
                    intent.putExtra("price", mPrice);
                    startActivity(intent);
                }
            });
            mLlHotSale.addView(hotSale);
        }
        //添加顾客评论布局
        if (!mCommentList.isEmpty()) {
            for (int i = 0; i < mCommentList.size(); i = i + 1) {
                View comment = LayoutInflater.from(this).inflate(R.layout.comment_item, null);
                TextView comment_username = (TextView) comment.findViewById(R.id.comment_username);
                TextView comment_content = (TextView) comment.findViewById(R.id.comment_content);
                TextView comment_star = (TextView) comment.findViewById(R.id.comment_star);
                TextView comment_date = (TextView) comment.findViewById(R.id.comment_date);
                ImageView comment_user_pic = (ImageView) comment.findViewById(R.id.comment_user_pic);
                ImageView imgStar = (ImageView) comment.findViewById(R.id.img_star);
                // Keeps only the text before the first space of the time string. A value with no
                // space is kept whole, and a null time would throw here.
                final String time = mCommentList.get(i).getTime().split(" ")[0];
                final String imgUrl = mCommentList.get(i).getImgURL();
                if (imgUrl != null && !imgUrl.equals("")) {
                    Picasso.with(this).load(imgUrl).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(comment_user_pic);
                }
                comment_username.setText(mCommentList.get(i).getNickName());
                comment_content.setText(mCommentList.get(i).getContent());
                comment_date.setText(time);
                comment_star.setText(mCommentList.get(i).getStar() + "分");
                // parseInt throws on a non-numeric star value. Values outside 0 to 5 match no case
                // and leave imgStar with its layout image.
                switch (Integer.parseInt(mCommentList.get(i).getStar())) {
                    case 0:
                        imgStar.setImageResource(R.mipmap.star_0);
                        break;
                    case 1:
                        imgStar.setImageResource(R.mipmap.star_1);
                        break;
                    case 2:
                        imgStar.setImageResource(R.mipmap.star_2);
                        break;
                    case 3:
                        imgStar.setImageResource(R.mipmap.star_3);
                        break;
                    case 4:
                        imgStar.setImageResource(R.mipmap.star_4);
                        break;
                    case 5:
                        imgStar.setImageResource(R.mipmap.star_5);
                        break;
                }
                mLlComment.addView(comment);
            }
        }
        mTvShopName.setText(mStoreName);
        mTvShopOpenTime.setText("营业时间： " + store.getTime());
        mTvAverageConsumption.setText("人均￥" + mPrice);
        mTvShopAddress.setText(mStoreAdd);
        // Only "0" selects the collect image. Any other value, including null, shows collect_k.
        if ("0".equals(store.getFavorite())) {
            imgCollect.setImageResource(R.mipmap.collect);
        } else {
            imgCollect.setImageResource(R.mipmap.collect_k);
        }

        mPics = store.getImageURL();
        // Image URLs come as one string separated by '|'. An empty string still splits into one
        // empty element, so it is counted as 0 pictures and nothing is loaded.
        pics = mPics.split("\\|");
        int picCount = mPics.isEmpty() ? 0 : pics.length;
        mPicCount.setText(picCount + "张");
        if (picCount > 0 && pics[0] != null)
            Picasso.with(this).load(pics[0]).placeholder(R.drawable.loading_pictrue).error(R.drawable.loading_pictrue).into(mImageView);
    }

    /**
     * Unlike refresh, this re-requests only the store data, not the comment counts.
     */
    @Override
    public void reInit() {
        mPresenter.getStore(mStoreId, mSessionId);
    }

    /**
     * The raw '|'-joined string is passed, not the split array, so the receiving screen must split
     * it itself.
     */
    @OnClick(R.id.shop_pic)
    public void picOnClick() {
        Intent intent = new Intent(this, ShopDetailPicActivity.class);
        intent.putExtra("pics", mPics);
        startActivity(intent);
    }

    @OnClick(R.id.favorable_pay)
    public void favorablePay() {
        Intent intent = new Intent(this, FavorablePayActivity.class);
        intent.putExtra("storeId", mStoreId);
        // With no pictures, split leaves one empty element, so this sends an empty string rather
        // than failing.
        intent.putExtra("storeImgUrl", pics[0]);
        intent.putExtra("storeName", mStoreName);
        startActivity(intent);
    }

    @OnClick(R.id.tv_shop_address)
    public void gotoAddress() {
        // The coordinate is expected as "lo,la". For example, "120.1,30.2" gives lo "120.1" and la
        // "30.2". An empty coordinate shows the locate-failed toast instead.
        if (mCoordinate.equals("")) {
            showToast("定位失败");
        } else {
            Intent intent = new Intent(this, MapActivity.class);
            String[] lola = mCoordinate.split(",");
            LogCat.i("lo=" + lola[0] + ",la=" + lola[1]);
            intent.putExtra("lo", lola[0]);
            intent.putExtra("la", lola[1]);
            intent.putExtra("storeName", mStoreName);
            intent.putExtra("address", mStoreAdd);
            intent.putExtra("price", mPrice);
            intent.putExtra("storeId", mStoreId);
            if (pics.length != 0) intent.putExtra("imgUrl", pics[0]);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fl_call_phone)
    public void callPhone() {
        AlertDialog.Builder builder;
        // Lollipop and later get the Material light alert theme; older versions use the builder's
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("商家电话").setMessage("是否拨打商家电话" + "\n" + mTelNum).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Uri uri = Uri.parse("tel:" + mTelNum);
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.ll_into_comment)
    public void gotoComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("storeId", mStoreId);
        intent.putExtra("one", One);
        intent.putExtra("two", Two);
        intent.putExtra("three", Three);
        startActivity(intent);
    }

    /**
     * Each count is parsed and summed: "5", "2" and "1" give "8条评论". A null or non-numeric count
     * throws NumberFormatException.
     */
    @Override
    public void showData(JsonCommentArrayData<CommentModel> model) {
        One = model.getOne();
        Two = model.getTwo();
        Three = model.getThree();
        String count = String.valueOf(Integer.parseInt(One) + Integer.parseInt(Two) + Integer.parseInt(Three));
        mTvCommentAmount.setText(count + "条评论");
    }

    @OnClick(R.id.ll_collect)
    public void onClick() {
        // The session id is read again so the collect request uses the current session rather than
        // the one from onCreate.
        mSessionId = Utils.getSessionId(this);
        mPresenter.setCollect(mStoreId, mSessionId);
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onScroll(int scrollY) {
        // The top bar's alpha follows scroll progress over the picture header. With a height of
        // 400 and scrollY 200, f is 0.5, giving alpha 127 on the orange. Alpha is capped at 255
        // once past the header. A zero height skips the division.
        int dis = shopPicLayout.getHeight();
        if (dis != 0) {
            float f = (float) scrollY / dis;
            if (f >= 1) f = 1;
            rlShopBar.setBackgroundColor(Color.argb((int) (255 * f), 255, 157, 44));
        }
        // With payLayoutTop 900 and toolBarHeight 120, the floating bar appears at scrollY 780 and
        // the title at 390. The suspendView checks keep add and remove from running twice.
        if (scrollY >= payLayoutTop - toolBarHeight) {
            if (suspendView == null) showSuspend();
        } else {
            if (suspendView != null) removeSuspend();
        }
        if (scrollY >= (payLayoutTop - toolBarHeight) / 2) toolbarTitle.setVisibility(View.VISIBLE);
        else toolbarTitle.setVisibility(View.GONE);

        // Once the price row would pass under the toolbar plus floating bar, the floating bar
        // shows the average price; above that point it shows the store name.
        if (scrollY >= priceParentLayoutTop - toolBarHeight - payLayoutHeight) {
            if (suspendView != null) changeSuspend("人均￥" + mPrice);
        } else {
            if (suspendView != null) changeSuspend(mStoreName);
        }
    }

    private void changeSuspend(String name) {
        if (suspendView != null) {
            TextView storeName = (TextView) suspendView.findViewById(R.id.tv_shop_name);
            storeName.setText(name);
        }
    }

    /**
     * These are static, so they are shared by every instance of this activity. A non-null
     * suspendView means the bar is currently added to the window. The layout params are built
     * once, using sizes from the first instance that shows the bar.
     */
    private static View suspendView;
    private static WindowManager.LayoutParams suspendLayoutParams;

    /**
     * TYPE_SYSTEM_ALERT puts the bar in its own overlay window, which needs the
     * system-alert-window permission. The two flags pass touches outside the bar to the activity
     * and keep key focus away from the bar. y = toolBarHeight - toolBarTop places the bar just
     * below the top bar.
     */
    private void showSuspend() {
        if (suspendView == null) {
            suspendView = LayoutInflater.from(this).inflate(R.layout.favorable_pay_bar, null);
            final TextView storeName = (TextView) suspendView.findViewById(R.id.tv_shop_name);
            storeName.setText(mStoreName);
            if (suspendLayoutParams == null) {
                suspendLayoutParams = new WindowManager.LayoutParams();
                suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                suspendLayoutParams.format = PixelFormat.RGBA_8888;
                suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                suspendLayoutParams.gravity = Gravity.TOP;
                suspendLayoutParams.width = screenWidth;
                suspendLayoutParams.height = payLayoutHeight;
                suspendLayoutParams.x = 0;
                suspendLayoutParams.y = toolBarHeight - toolBarTop;
            }
            // The floating bar's own pay button repeats favorablePay() and also needs pics to be
            // set.
            TextView favorablePay = (TextView) suspendView.findViewById(R.id.favorable_pay);
            favorablePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShopDetailActivity.this, FavorablePayActivity.class);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("storeImgUrl", pics[0]);
                    intent.putExtra("storeName", mStoreName);
                    startActivity(intent);
                }
            });
        }
        mWindowManager.addView(suspendView, suspendLayoutParams);
    }

    /**
     * Nulling the view after removal makes the next showSuspend inflate a fresh bar.
     */
    private void removeSuspend() {
        if (suspendView != null) {
            mWindowManager.removeView(suspendView);
            suspendView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the overlay on pause keeps it from staying on screen over other activities. The
        // next qualifying scroll adds it again.
        if (suspendView != null) removeSuspend();
    }

    /**
     * Re-reads the session id, then reloads both the store and the comment counts, so the whole
     * page is rebuilt.
     */
    @Override
    public void refresh() {
        mSessionId = Utils.getSessionId(this);
        mPresenter.getStore(mStoreId, mSessionId);
        mCommentPresenter.getComment(mStoreId, mSessionId, 3, 1);
    }
}
