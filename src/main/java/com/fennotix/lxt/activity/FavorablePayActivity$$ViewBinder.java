/*
 * Connects FavorablePayActivity to its layout. bind finds the shop image and the amount field by
 * id and stores them in the activity's fields, and it sends taps on the submit button to tjdd.
 * unbind clears the two fields.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class FavorablePayActivity$$ViewBinder<T extends FavorablePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.img_shop_pic, "field 'imgShopPic'");
    target.imgShopPic = finder.castView(view, R.id.img_shop_pic, "field 'imgShopPic'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.bt_tjdd, "method 'tjdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tjdd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgShopPic = null;
    target.etAmount = null;
  }
}
