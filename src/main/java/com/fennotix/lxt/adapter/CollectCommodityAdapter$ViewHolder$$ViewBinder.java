/*
 * Binds the five view fields of CollectCommodityAdapter.ViewHolder from a row view, one id per
 * field, and clears them again.
 */
package com.fennotix.lxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class CollectCommodityAdapter$ViewHolder$$ViewBinder<T extends CollectCommodityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is missing from the
   * row, so hot_sale_item must contain all five ids. castView then casts each view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_activity_pic, "field 'imgActivityPic'");
    target.imgActivityPic = finder.castView(view, R.id.img_activity_pic, "field 'imgActivityPic'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'tvCommodityName'");
    target.tvCommodityName = finder.castView(view, R.id.tv_commodity_name, "field 'tvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'tvNowPrice'");
    target.tvNowPrice = finder.castView(view, R.id.tv_now_price, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'tvShopPrice'");
    target.tvShopPrice = finder.castView(view, R.id.tv_shop_price, "field 'tvShopPrice'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
  }

  /**
   * Sets each bound field to null, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.imgActivityPic = null;
    target.tvCommodityName = null;
    target.tvNowPrice = null;
    target.tvShopPrice = null;
    target.tvAmount = null;
  }
}
