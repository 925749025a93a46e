/*
 * Generated ButterKnife binder for ShopDetailActivity. bind looks up each view by id in the
 * source, casts it into the matching field of the activity, and for some views attaches a
 * debounced click listener that calls an activity method. unbind clears the same fields
 * afterwards.
 */
package com.fennotix.lxt.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

/**
 * T is bounded by ShopDetailActivity so the binder can write the activity's package-private fields
 * and call its click methods directly. That works only because both classes sit in the same
 * package.
 */
public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding throw
   * an exception whose message carries the description string. The single local view is reused for
   * each lookup, so each listener must be attached before view is reassigned to the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method because one view serves both.
    // castView checks the cast to the field's declared type and reports the field description if
    // it fails.
    view = finder.findRequiredView(source, R.id.shop_pic, "field 'mImageView' and method 'picOnClick'");
    target.mImageView = finder.castView(view, R.id.shop_pic, "field 'mImageView'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a fast double tap calls picOnClick once. The clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.picOnClick();
      }
    });
    // Plain field bindings like this one attach no listener; the view is only stored for the
    // activity to fill in later.
    view = finder.findRequiredView(source, R.id.pic_count, "field 'mPicCount'");
    target.mPicCount = finder.castView(view, R.id.pic_count, "field 'mPicCount'");
    view = finder.findRequiredView(source, R.id.ani_layout, "field 'mAniLayout'");
    target.mAniLayout = finder.castView(view, R.id.ani_layout, "field 'mAniLayout'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_open_time, "field 'mTvShopOpenTime'");
    target.mTvShopOpenTime = finder.castView(view, R.id.tv_shop_open_time, "field 'mTvShopOpenTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_amount, "field 'mTvCommentAmount'");
    target.mTvCommentAmount = finder.castView(view, R.id.tv_comment_amount, "field 'mTvCommentAmount'");
    view = finder.findRequiredView(source, R.id.tv_average_consumption, "field 'mTvAverageConsumption'");
    target.mTvAverageConsumption = finder.castView(view, R.id.tv_average_consumption, "field 'mTvAverageConsumption'");
    // The address text doubles as a button. Its click goes to gotoAddress, which reads the
    // coordinate and picture list that the activity stores only after its store data has arrived.
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'mTvShopAddress' and method 'gotoAddress'");
    target.mTvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'mTvShopAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.gotoAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hot_sale, "field 'mLlHotSale'");
    target.mLlHotSale = finder.castView(view, R.id.ll_hot_sale, "field 'mLlHotSale'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.shop_pic_layout, "field 'shopPicLayout'");
    target.shopPicLayout = finder.castView(view, R.id.shop_pic_layout, "field 'shopPicLayout'");
    // The field and the method share the name favorablePay. The field receives the view, and the
    // listener calls the method.
    view = finder.findRequiredView(source, R.id.favorable_pay, "field 'favorablePay' and method 'favorablePay'");
    target.favorablePay = finder.castView(view, R.id.favorable_pay, "field 'favorablePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.favorablePay();
      }
    });
    // The phone frame is stored and also routed to callPhone, which builds a confirmation dialog
    // before dialing.
    view = finder.findRequiredView(source, R.id.fl_call_phone, "field 'flCallPhone' and method 'callPhone'");
    target.flCallPhone = finder.castView(view, R.id.fl_call_phone, "field 'flCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.callPhone();
      }
    });
    // This row opens the full comment list through gotoComment, using the rating counts the
    // activity cached from its comment response.
    view = finder.findRequiredView(source, R.id.ll_into_comment, "field 'llIntoComment' and method 'gotoComment'");
    target.llIntoComment = finder.castView(view, R.id.ll_into_comment, "field 'llIntoComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.gotoComment();
      }
    });
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.rl_shop_bar, "field 'rlShopBar'");
    target.rlShopBar = finder.castView(view, R.id.rl_shop_bar, "field 'rlShopBar'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.rl_shop_bar_content, "field 'rlShopBarContent'");
    target.rlShopBarContent = finder.castView(view, R.id.rl_shop_bar_content, "field 'rlShopBarContent'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.ll_price_parent, "field 'llPriceParent'");
    target.llPriceParent = finder.castView(view, R.id.ll_price_parent, "field 'llPriceParent'");
    view = finder.findRequiredView(source, R.id.tv_commodity, "field 'tvCommodity'");
    target.tvCommodity = finder.castView(view, R.id.tv_commodity, "field 'tvCommodity'");
    // The activity declares back as a plain View, so castView needs no narrower type here.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.back();
      }
    });
    // The collect row calls the activity's own no-argument onClick(), not
    // View.OnClickListener.onClick.
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on their views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mPicCount = null;
    target.mAniLayout = null;
    target.mTvShopName = null;
    target.mTvShopOpenTime = null;
    target.mTvCommentAmount = null;
    target.mTvAverageConsumption = null;
    target.mTvShopAddress = null;
    target.mLlHotSale = null;
    target.mLlComment = null;
    target.shopPicLayout = null;
    target.favorablePay = null;
    target.flCallPhone = null;
    target.llIntoComment = null;
    target.sv = null;
    target.imgCollect = null;
    target.rlShopBar = null;
    target.llPay = null;
    target.toolbarTitle = null;
    target.rlShopBarContent = null;
    target.llPrice = null;
    target.llPriceParent = null;
    target.tvCommodity = null;
    target.back = null;
    target.llCollect = null;
  }
}
