/*
 * Wires the withdrawal screen's views into a WithdrawsCashActivity. bind resolves each layout id
 * from the source through the Finder, casts the view to the target field's type, stores it, and
 * attaches the one click handler. unbind later drops those field references. The two methods share
 * nothing beyond the target's fields, so unbind is meant to run after bind has set them.
 */
package com.fennotix.lxt.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class WithdrawsCashActivity$$ViewBinder<T extends WithdrawsCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id below
    // must exist in the activity's layout or binding stops at that point.
    view = finder.findRequiredView(source, R.id.avl, "field 'mAniViewLayout'");
    target.mAniViewLayout = finder.castView(view, R.id.avl, "field 'mAniViewLayout'");
    view = finder.findRequiredView(source, R.id.ll_withdraw_cash, "field 'mLlWithdrawCash'");
    target.mLlWithdrawCash = finder.castView(view, R.id.ll_withdraw_cash, "field 'mLlWithdrawCash'");
    view = finder.findRequiredView(source, R.id.edit_cash, "field 'mEditCash'");
    target.mEditCash = finder.castView(view, R.id.edit_cash, "field 'mEditCash'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'mTvCash'");
    target.mTvCash = finder.castView(view, R.id.tv_cash, "field 'mTvCash'");
    // The description names both the field and the click method because this one view is bound as
    // both.
    view = finder.findRequiredView(source, R.id.btn_withdraw_cash, "field 'mBtnWithdrawCash' and method 'withdraw'");
    target.mBtnWithdrawCash = finder.castView(view, R.id.btn_withdraw_cash, "field 'mBtnWithdrawCash'");
    // The debouncing listener filters out rapid repeated taps before calling withdraw, so a quick
    // double tap does not send two withdrawal requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.withdraw();
        }
      });
    view = finder.findRequiredView(source, R.id.cash_item_id_txt, "field 'mTvCardId'");
    target.mTvCardId = finder.castView(view, R.id.cash_item_id_txt, "field 'mTvCardId'");
    view = finder.findRequiredView(source, R.id.cash_item_bank_txt, "field 'mTvCardBank'");
    target.mTvCardBank = finder.castView(view, R.id.cash_item_bank_txt, "field 'mTvCardBank'");
    view = finder.findRequiredView(source, R.id.cash_item_bank_msg_txt, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.cash_item_bank_msg_txt, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cash_item_layout, "field 'cashItemLayout'");
    target.cashItemLayout = finder.castView(view, R.id.cash_item_layout, "field 'cashItemLayout'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Only the field references are cleared; the listener set on the button during bind stays
   * attached to the view.
   */
  @Override public void unbind(T target) {
    target.mAniViewLayout = null;
    target.mLlWithdrawCash = null;
    target.mEditCash = null;
    target.mTvCash = null;
    target.mBtnWithdrawCash = null;
    target.mTvCardId = null;
    target.mTvCardBank = null;
    target.mTvName = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.cashItemLayout = null;
    target.llContent = null;
  }
}
