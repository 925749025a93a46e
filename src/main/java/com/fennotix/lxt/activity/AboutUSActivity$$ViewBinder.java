/*
 * Fills the view fields of an AboutUSActivity from a layout source through ButterKnife's Finder,
 * and sets click listeners that forward to the activity's single onClick method. unbind clears the
 * same fields. Every lookup is required, so an id missing from the layout fails binding, and the
 * quoted text names the field or method involved. Every listener is a DebouncingOnClickListener,
 * which ignores clicks that arrive too soon after one already being handled, so a quick double tap
 * does not open two screens.
 */
package com.fennotix.lxt.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class AboutUSActivity$$ViewBinder<T extends AboutUSActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view variable is reused for each id. Each castView converts the found view to the field's
   * declared type and fails with the given description if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_app_info, "field 'tvAppInfo'");
    target.tvAppInfo = finder.castView(view, R.id.tv_app_info, "field 'tvAppInfo'");
    view = finder.findRequiredView(source, R.id.ll_yijianfankui, "field 'llYijianfankui' and method 'onClick'");
    target.llYijianfankui = finder.castView(view, R.id.ll_yijianfankui, "field 'llYijianfankui'");
    // Five ids get listeners: ll_yijianfankui, ll_service_tel, ll_zs, ll_cs and ll_about_versions.
    // All of them route to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_tel, "field 'llServiceTel' and method 'onClick'");
    target.llServiceTel = finder.castView(view, R.id.ll_service_tel, "field 'llServiceTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_zs, "field 'llZs' and method 'onClick'");
    target.llZs = finder.castView(view, R.id.ll_zs, "field 'llZs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cs, "field 'llCs' and method 'onClick'");
    target.llCs = finder.castView(view, R.id.ll_cs, "field 'llCs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // editZdy, llZdy and llChangeFuwuqi are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.edit_zdy, "field 'editZdy'");
    target.editZdy = finder.castView(view, R.id.edit_zdy, "field 'editZdy'");
    view = finder.findRequiredView(source, R.id.ll_zdy, "field 'llZdy'");
    target.llZdy = finder.castView(view, R.id.ll_zdy, "field 'llZdy'");
    view = finder.findRequiredView(source, R.id.ll_change_fuwuqi, "field 'llChangeFuwuqi'");
    target.llChangeFuwuqi = finder.castView(view, R.id.ll_change_fuwuqi, "field 'llChangeFuwuqi'");
    // This id has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_about_versions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls each of the eleven bound fields so the target stops holding the views. The
   * about-versions row is absent here because it was never stored in a field.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvAppInfo = null;
    target.llYijianfankui = null;
    target.llServiceTel = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.llZs = null;
    target.llCs = null;
    target.editZdy = null;
    target.llZdy = null;
    target.llChangeFuwuqi = null;
  }
}
