/*
 * Connects SubmitOrderActivity to its layout. bind finds five views by id, casts each to its
 * field's type and stores it in the target, then attaches click listeners to three buttons. The
 * minus and plus buttons both call the single onClick(View) with the tapped view, which tells them
 * apart by id. The commit button calls commitOrder. unbind nulls the five fields and leaves the
 * listeners in place.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tv_unit_price, "field 'tvUnitPrice'");
    view = finder.findRequiredView(source, R.id.edit_amount, "field 'editAmount'");
    target.editAmount = finder.castView(view, R.id.edit_amount, "field 'editAmount'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.img_commodity_pic, "field 'imgCommodityPic'");
    target.imgCommodityPic = finder.castView(view, R.id.img_commodity_pic, "field 'imgCommodityPic'");
    view = finder.findRequiredView(source, R.id.minus01, "method 'onClick'");
    // Passing p0 on is what lets onClick switch on the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add01, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit_order, "method 'commitOrder'");
    // The activity also reaches commitOrder from the keyboard's done action, so both paths share
    // its checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commitOrder();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvOrderName = null;
    target.tvUnitPrice = null;
    target.editAmount = null;
    target.tvAmount = null;
    target.imgCommodityPic = null;
  }
}
