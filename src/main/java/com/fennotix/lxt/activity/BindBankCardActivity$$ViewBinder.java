/*
 * Connects the views of BindBankCardActivity's layout to its fields and hooks three buttons to its
 * methods. It is the ButterKnife binder that ButterKnife.bind(this) finds for that activity. bind
 * must run after the layout is set, since every lookup requires its view to exist. unbind clears
 * the view fields but leaves the click listeners on the views.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.AniViewLayout;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view by id and then casts it to the field's type. A missing view fails
    // in findRequiredView and a wrongly typed view fails in castView, each reporting the quoted
    // field description, so a layout mismatch shows up at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.avl, "field 'mAniViewLayout'");
    target.mAniViewLayout = (AniViewLayout) finder.castView(view, R.id.avl, "field 'mAniViewLayout'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName'");
    target.mEditName = (EditText) finder.castView(view, R.id.edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.edit_id_card, "field 'mEditIdCard'");
    target.mEditIdCard = (EditText) finder.castView(view, R.id.edit_id_card, "field 'mEditIdCard'");
    view = finder.findRequiredView(source, R.id.edit_bank_card, "field 'mEditBankCard'");
    target.mEditBankCard = (EditText) finder.castView(view, R.id.edit_bank_card, "field 'mEditBankCard'");
    view = finder.findRequiredView(source, R.id.identifying_code, "field 'mIdentifyingCode'");
    target.mIdentifyingCode = (EditText) finder.castView(view, R.id.identifying_code, "field 'mIdentifyingCode'");
    view = finder.findRequiredView(source, R.id.ll_bind_bank_card, "field 'mLlBindBankCard'");
    target.mLlBindBankCard = (LinearLayout) finder.castView(view, R.id.ll_bind_bank_card, "field 'mLlBindBankCard'");
    view = finder.findRequiredView(source, R.id.ll_card_info, "field 'mLlCardInfo'");
    target.mLlCardInfo = (LinearLayout) finder.castView(view, R.id.ll_card_info, "field 'mLlCardInfo'");
    view = finder.findRequiredView(source, R.id.cash_item_id_txt, "field 'mTvCardId'");
    target.mTvCardId = (TextView) finder.castView(view, R.id.cash_item_id_txt, "field 'mTvCardId'");
    view = finder.findRequiredView(source, R.id.cash_item_bank_txt, "field 'mTvCardBank'");
    target.mTvCardBank = (TextView) finder.castView(view, R.id.cash_item_bank_txt, "field 'mTvCardBank'");
    view = finder.findRequiredView(source, R.id.cash_item_bank_msg_txt, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.cash_item_bank_msg_txt, "field 'mTvName'");
    // The get-code button is both a field and a click target. The same looked-up view is cast and
    // stored and also given a listener, and the description names both uses for error messages.
    view = finder.findRequiredView(source, R.id.bt_hqyzm, "field 'btHqyzm' and method 'onClick'");
    target.btHqyzm = (Button) finder.castView(view, R.id.bt_hqyzm, "field 'btHqyzm'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two code
    // requests. doClick forwards to the activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'mUserPhone'");
    target.mUserPhone = (TextView) finder.castView(view, R.id.user_phone, "field 'mUserPhone'");
    // The bind and unbind buttons have no fields, only listeners, so unbind below has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.bind, "method 'bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    view = finder.findRequiredView(source, R.id.unbind, "method 'unbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbind();
      }
    });
  }

  /**
   * Nulls each bound view field so the activity no longer refers to those views. The listeners set
   * in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mAniViewLayout = null;
    target.mEditName = null;
    target.mEditIdCard = null;
    target.mEditBankCard = null;
    target.mIdentifyingCode = null;
    target.mLlBindBankCard = null;
    target.mLlCardInfo = null;
    target.mTvCardId = null;
    target.mTvCardBank = null;
    target.mTvName = null;
    target.btHqyzm = null;
    target.mUserPhone = null;
  }
}
