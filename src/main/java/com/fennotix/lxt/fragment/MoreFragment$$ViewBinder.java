/*
 * Fills MoreFragment's view fields from its inflated layout and wires up its click handling for
 * ButterKnife. bind looks up each id in the source view through the Finder, casts the view to the
 * field's declared type and stores it on the target. Fifteen of the views also get a listener that
 * forwards to the single target.onClick, which tells them apart by view id. unbind nulls the same
 * twenty-four fields, so it has to mirror bind whenever a bound field is added or removed.
 * MoreFragment reaches bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView.
 */
package com.fennotix.lxt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.CircleImageView;

/**
 * Generic over T so the same binder also serves subclasses of MoreFragment. The fragment's bound
 * fields are package-private, which lets this class, in the same package, assign them directly.
 */
public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. findRequiredView throws with the quoted
   * description when an id is absent from that layout, so a renamed or removed id fails here at
   * bind time instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view afterwards does not change what a handler calls.
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    // castView casts to the field's type and fails with the quoted description if the layout
    // declares an incompatible view class.
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one from any
    // such listener is still pending re-enable. As a result, a quick double tap opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler calls the same method, and the fragment switches on p0.getId(), so the
        // view passed here is what decides the action.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_form, "field 'llOrderForm' and method 'onClick'");
    target.llOrderForm = finder.castView(view, R.id.ll_order_form, "field 'llOrderForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // messageButton gets no listener; its image is swapped by the handler of ll_message_on_off.
    view = finder.findRequiredView(source, R.id.message_button, "field 'messageButton'");
    target.messageButton = finder.castView(view, R.id.message_button, "field 'messageButton'");
    view = finder.findRequiredView(source, R.id.ll_message_on_off, "field 'llMessageOnOff' and method 'onClick'");
    target.llMessageOnOff = finder.castView(view, R.id.ll_message_on_off, "field 'llMessageOnOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClick'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only label whose text the fragment sets from the computed cache size.
    view = finder.findRequiredView(source, R.id.cache_amount, "field 'mCacheAmount'");
    target.mCacheAmount = finder.castView(view, R.id.cache_amount, "field 'mCacheAmount'");
    view = finder.findRequiredView(source, R.id.rl_logo_bg, "field 'rlLogoBg' and method 'onClick'");
    target.rlLogoBg = finder.castView(view, R.id.rl_logo_bg, "field 'rlLogoBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img01, civUserHead and mImgMyLv are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.img01, "field 'img01'");
    target.img01 = finder.castView(view, R.id.img01, "field 'img01'");
    view = finder.findRequiredView(source, R.id.civ_user_head, "field 'civUserHead'");
    target.civUserHead = finder.castView(view, R.id.civ_user_head, "field 'civUserHead'");
    view = finder.findRequiredView(source, R.id.img_settings, "field 'mImgSettings' and method 'onClick'");
    target.mImgSettings = finder.castView(view, R.id.img_settings, "field 'mImgSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_message, "field 'mImgMessage' and method 'onClick'");
    target.mImgMessage = finder.castView(view, R.id.img_message, "field 'mImgMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_my_lv, "field 'mImgMyLv'");
    target.mImgMyLv = finder.castView(view, R.id.img_my_lv, "field 'mImgMyLv'");
    // Each of the four order rows is bound with a listener; the fragment opens a different
    // order-list type for each.
    view = finder.findRequiredView(source, R.id.rl_order_1, "field 'mRlOrder1' and method 'onClick'");
    target.mRlOrder1 = finder.castView(view, R.id.rl_order_1, "field 'mRlOrder1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img02, "field 'mImg02'");
    target.mImg02 = finder.castView(view, R.id.img02, "field 'mImg02'");
    view = finder.findRequiredView(source, R.id.rl_order_2, "field 'mRlOrder2' and method 'onClick'");
    target.mRlOrder2 = finder.castView(view, R.id.rl_order_2, "field 'mRlOrder2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img03, "field 'mImg03'");
    target.mImg03 = finder.castView(view, R.id.img03, "field 'mImg03'");
    view = finder.findRequiredView(source, R.id.rl_order_3, "field 'mRlOrder3' and method 'onClick'");
    target.mRlOrder3 = finder.castView(view, R.id.rl_order_3, "field 'mRlOrder3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img04, "field 'mImg04'");
    target.mImg04 = finder.castView(view, R.id.img04, "field 'mImg04'");
    view = finder.findRequiredView(source, R.id.rl_order_4, "field 'mRlOrder4' and method 'onClick'");
    target.mRlOrder4 = finder.castView(view, R.id.rl_order_4, "field 'mRlOrder4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hezuo, "field 'mLlHezuo' and method 'onClick'");
    target.mLlHezuo = finder.castView(view, R.id.ll_hezuo, "field 'mLlHezuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  /**
   * Drops the fragment's references to the destroyed view hierarchy. Listeners set in bind stay on
   * the views themselves. Any of these fields read after this point is null.
   */
  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.llOrderForm = null;
    target.llComment = null;
    target.llCollect = null;
    target.messageButton = null;
    target.llMessageOnOff = null;
    target.llClearCache = null;
    target.llAboutUs = null;
    target.mCacheAmount = null;
    target.rlLogoBg = null;
    target.img01 = null;
    target.civUserHead = null;
    target.mImgSettings = null;
    target.mImgMessage = null;
    target.mImgMyLv = null;
    target.mRlOrder1 = null;
    target.mImg02 = null;
    target.mRlOrder2 = null;
    target.mImg03 = null;
    target.mRlOrder3 = null;
    target.mImg04 = null;
    target.mRlOrder4 = null;
    target.mLlHezuo = null;
    target.mTvVersion = null;
  }
}
