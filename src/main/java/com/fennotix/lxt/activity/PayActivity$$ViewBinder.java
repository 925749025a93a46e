/*
 * Looks up each view that PayActivity's @Bind fields name in the given source, casts it to that
 * field's type and stores it on the activity, then attaches click listeners for its @OnClick
 * methods. The eight selection controls (four checkboxes and their four row layouts) all forward
 * to onClick(View), which tells them apart by id, while the pay button forwards to the
 * argument-free onClick(). unbind() clears every field that bind() set.
 */
package com.fennotix.lxt.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

/**
 * T is bounded by PayActivity so the binder can assign the activity's package-private view fields
 * directly.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the description string, when the id is absent from the
   * source, and castView throws when the view has a different type, so a layout change that drops
   * or retypes any of these ids fails as soon as binding runs. The target is final because each
   * anonymous listener captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_commodity_pic, "field 'imgCommodityPic'");
    target.imgCommodityPic = (ImageView) finder.castView(view, R.id.img_commodity_pic, "field 'imgCommodityPic'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = (TextView) finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    // One lookup serves both the field and the listener, so the description names both bindings
    // that depend on this view.
    view = finder.findRequiredView(source, R.id.yuezhifu, "field 'yuezhifu' and method 'onClick'");
    target.yuezhifu = (CheckBox) finder.castView(view, R.id.yuezhifu, "field 'yuezhifu'");
    // DebouncingOnClickListener drops further clicks, on any debounced view, until a runnable it
    // posts after the handled click has run, so a fast double tap reaches onClick(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yuezhifu, "field 'llYuezhifu' and method 'onClick'");
    target.llYuezhifu = (LinearLayout) finder.castView(view, R.id.ll_yuezhifu, "field 'llYuezhifu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifubao, "field 'cbZhifubao' and method 'onClick'");
    target.cbZhifubao = (CheckBox) finder.castView(view, R.id.zhifubao, "field 'cbZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onClick'");
    target.llZhifubao = (LinearLayout) finder.castView(view, R.id.ll_zhifubao, "field 'llZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin, "field 'cbWeixin' and method 'onClick'");
    target.cbWeixin = (CheckBox) finder.castView(view, R.id.weixin, "field 'cbWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
    target.llWeixin = (LinearLayout) finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_yinlian, "field 'cbYinlian' and method 'onClick'");
    target.cbYinlian = (CheckBox) finder.castView(view, R.id.cb_yinlian, "field 'cbYinlian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yinlian, "field 'llYinlian' and method 'onClick'");
    target.llYinlian = (LinearLayout) finder.castView(view, R.id.ll_yinlian, "field 'llYinlian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
    target.btPay = (Button) finder.castView(view, R.id.bt_pay, "field 'btPay'");
    // Unlike the selection controls, the pay button calls the argument-free onClick(), the
    // overload that validates the selection and sends the payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining views are only displayed and get no listener.
    view = finder.findRequiredView(source, R.id.payType, "field 'payType'");
    target.payType = (LinearLayout) finder.castView(view, R.id.payType, "field 'payType'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_my_money, "field 'tvMyMoney'");
    target.tvMyMoney = (TextView) finder.castView(view, R.id.tv_my_money, "field 'tvMyMoney'");
  }

  /**
   * Only the activity's references are cleared; the listeners set in bind() stay on the views and
   * still hold the captured target.
   */
  @Override public void unbind(T target) {
    target.imgCommodityPic = null;
    target.tvYuan = null;
    target.tvName = null;
    target.yuezhifu = null;
    target.llYuezhifu = null;
    target.cbZhifubao = null;
    target.llZhifubao = null;
    target.cbWeixin = null;
    target.llWeixin = null;
    target.cbYinlian = null;
    target.llYinlian = null;
    target.btPay = null;
    target.payType = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvMyMoney = null;
  }
}
