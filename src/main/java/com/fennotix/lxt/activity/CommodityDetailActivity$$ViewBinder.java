/*
 * Binds each view field of a CommodityDetailActivity to the view with the matching id and installs
 * the click handlers, then clears those fields again. bind runs a find-then-cast pair for each
 * field and reuses one local view variable throughout. For the five clickable ids it also attaches
 * a DebouncingOnClickListener, which forwards to the target's onClick or setCollect. unbind is
 * meant to follow bind on the same target.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;
import com.fennotix.lxt.widget.ObservableScrollView;

// Generated code from Butter Knife. Do not modify!
public class CommodityDetailActivity$$ViewBinder<T extends com.fennotix.lxt.activity.CommodityDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that holds the views, and finder resolves ids against it. Every lookup
   * uses findRequiredView, so if the layout lacks any of these ids, binding stops with an
   * exception whose message carries the quoted description string, and every field after that one
   * stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls. findRequiredView locates the view, and castView checks it
    // against the field's declared type, so an id that points at a widget of another class fails
    // here rather than at first use.
    view = finder.findRequiredView(source, R.id.img_commodity_pic, "field 'imgCommodityPic'");
    target.imgCommodityPic = (ImageView) finder.castView(view, R.id.img_commodity_pic, "field 'imgCommodityPic'");
    view = finder.findRequiredView(source, R.id.shop_pic_layout, "field 'shopPicLayout'");
    target.shopPicLayout = (RelativeLayout) finder.castView(view, R.id.shop_pic_layout, "field 'shopPicLayout'");
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'tvNowPrice'");
    target.tvNowPrice = (TextView) finder.castView(view, R.id.tv_now_price, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The description names both the field and the handler because this one lookup serves both;
    // the listener is set on this same view object before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.favorable_pay, "field 'favorablePay' and method 'onClick'");
    target.favorablePay = (TextView) finder.castView(view, R.id.favorable_pay, "field 'favorablePay'");
    // DebouncingOnClickListener ignores a click that comes in right after one it has just passed
    // on, so a fast double tap on the pay button opens the order screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view; onClick switches on its id, so this same forwarding body
          // serves all four ids routed to onClick.
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = (TextView) finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.ll_shop_address, "field 'llShopAddress'");
    target.llShopAddress = (LinearLayout) finder.castView(view, R.id.ll_shop_address, "field 'llShopAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.fl_call_phone, "field 'flCallPhone' and method 'onClick'");
    target.flCallPhone = (FrameLayout) finder.castView(view, R.id.fl_call_phone, "field 'flCallPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // sv is cast to the custom ObservableScrollView type, and the activity registers its scroll
    // listener on it only after bind has filled this field.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ObservableScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (LinearLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect'");
    target.imgCollect = (ImageView) finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'setCollect'");
    target.llCollect = (LinearLayout) finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // setCollect takes no argument, so the clicked view is dropped and the handler is called
          // directly.
          target.setCollect();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.rl_shop_bar_content, "field 'rlShopBarContent'");
    target.rlShopBarContent = (RelativeLayout) finder.castView(view, R.id.rl_shop_bar_content, "field 'rlShopBarContent'");
    view = finder.findRequiredView(source, R.id.rl_shop_bar, "field 'rlShopBar'");
    target.rlShopBar = (RelativeLayout) finder.castView(view, R.id.rl_shop_bar, "field 'rlShopBar'");
    view = finder.findRequiredView(source, R.id.ani_layout, "field 'aniLayout'");
    target.aniLayout = (AniViewLayout) finder.castView(view, R.id.ani_layout, "field 'aniLayout'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = (LinearLayout) finder.castView(view, R.id.ll_pay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.img_desc, "field 'imgDesc'");
    target.imgDesc = (ImageView) finder.castView(view, R.id.img_desc, "field 'imgDesc'");
    // From here on the fields carry an m prefix while their ids do not; each binding follows the
    // id in its @Bind, not the field name.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tl_taocan, "field 'mTlTaocan'");
    target.mTlTaocan = (TableLayout) finder.castView(view, R.id.tl_taocan, "field 'mTlTaocan'");
    view = finder.findRequiredView(source, R.id.tv_youxiaoqi, "field 'mTvYouxiaoqi'");
    target.mTvYouxiaoqi = (TextView) finder.castView(view, R.id.tv_youxiaoqi, "field 'mTvYouxiaoqi'");
    view = finder.findRequiredView(source, R.id.tv_shiyongshijian, "field 'mTvShiyongshijian'");
    target.mTvShiyongshijian = (TextView) finder.castView(view, R.id.tv_shiyongshijian, "field 'mTvShiyongshijian'");
    view = finder.findRequiredView(source, R.id.tl_shiyongguize, "field 'mTlShiyongguize'");
    target.mTlShiyongguize = (TableLayout) finder.castView(view, R.id.tl_shiyongguize, "field 'mTlShiyongguize'");
    view = finder.findRequiredView(source, R.id.ll_new_content, "field 'mLlNewContent'");
    target.mLlNewContent = (LinearLayout) finder.castView(view, R.id.ll_new_content, "field 'mLlNewContent'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target no longer holds
   * references to the views; the click listeners set by bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imgCommodityPic = null;
    target.shopPicLayout = null;
    target.tvNowPrice = null;
    target.tvPrice = null;
    target.favorablePay = null;
    target.tvAmount = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.llShopAddress = null;
    target.llAddress = null;
    target.flCallPhone = null;
    target.tvContent = null;
    target.sv = null;
    target.back = null;
    target.toolbarTitle = null;
    target.imgCollect = null;
    target.llCollect = null;
    target.rlShopBarContent = null;
    target.rlShopBar = null;
    target.aniLayout = null;
    target.llPay = null;
    target.imgDesc = null;
    target.mLlContent = null;
    target.mTlTaocan = null;
    target.mTvYouxiaoqi = null;
    target.mTvShiyongshijian = null;
    target.mTlShiyongguize = null;
    target.mLlNewContent = null;
  }
}
