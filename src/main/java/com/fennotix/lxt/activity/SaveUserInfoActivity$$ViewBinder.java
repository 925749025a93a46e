/*
 * Binds the views of the user-info screen to the activity's fields, and clears them again. `bind`
 * goes through each layout id in a fixed order, casts the found view to its field's type and
 * stores it. It also hooks the nine row layouts to the activity's single `onClick(View)`, which
 * switches on the view id. `unbind` drops each reference so the views can be released once the
 * screen is gone.
 */
package com.fennotix.lxt.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class SaveUserInfoActivity$$ViewBinder<T extends SaveUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `finder` hides whether `source` is an activity, a view or a dialog. Each field is filled by a
   * required lookup followed by a cast to the field's declared type, so the layout must provide
   * every id below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only serves to describe the failure. If `toolbar_title` is missing from the
    // layout, the lookup throws and names this field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_user_pic, "field 'imgUserPic'");
    target.imgUserPic = finder.castView(view, R.id.img_user_pic, "field 'imgUserPic'");
    view = finder.findRequiredView(source, R.id.img01, "field 'img01'");
    target.img01 = finder.castView(view, R.id.img01, "field 'img01'");
    // For clickable rows the description names both the field and `onClick`, because this single
    // view serves two bindings. The same `view` reference is reused for the listener set just
    // below.
    view = finder.findRequiredView(source, R.id.user_icon_layout, "field 'userIconLayout' and method 'onClick'");
    target.userIconLayout = finder.castView(view, R.id.user_icon_layout, "field 'userIconLayout'");
    // `DebouncingOnClickListener` drops further clicks on any bound view until the current click
    // has been handled. A double tap therefore opens one screen, not two, before `target.onClick`
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.nick_text, "field 'nickText'");
    target.nickText = finder.castView(view, R.id.nick_text, "field 'nickText'");
    view = finder.findRequiredView(source, R.id.img02, "field 'img02'");
    target.img02 = finder.castView(view, R.id.img02, "field 'img02'");
    view = finder.findRequiredView(source, R.id.nick_layout, "field 'nickLayout' and method 'onClick'");
    target.nickLayout = finder.castView(view, R.id.nick_layout, "field 'nickLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.birth_text, "field 'birthText'");
    target.birthText = finder.castView(view, R.id.birth_text, "field 'birthText'");
    view = finder.findRequiredView(source, R.id.img03, "field 'img03'");
    target.img03 = finder.castView(view, R.id.img03, "field 'img03'");
    view = finder.findRequiredView(source, R.id.birth_layout, "field 'birthLayout' and method 'onClick'");
    target.birthLayout = finder.castView(view, R.id.birth_layout, "field 'birthLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_text, "field 'sexText'");
    target.sexText = finder.castView(view, R.id.sex_text, "field 'sexText'");
    view = finder.findRequiredView(source, R.id.img04, "field 'img04'");
    target.img04 = finder.castView(view, R.id.img04, "field 'img04'");
    view = finder.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = finder.castView(view, R.id.sex_layout, "field 'sexLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.img05, "field 'img05'");
    target.img05 = finder.castView(view, R.id.img05, "field 'img05'");
    view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout' and method 'onClick'");
    target.emailLayout = finder.castView(view, R.id.email_layout, "field 'emailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.img06, "field 'img06'");
    target.img06 = finder.castView(view, R.id.img06, "field 'img06'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The password row binds only an image and its layout. There is no text field for it, unlike
    // the rows above and the phone row below.
    view = finder.findRequiredView(source, R.id.img07, "field 'img07'");
    target.img07 = finder.castView(view, R.id.img07, "field 'img07'");
    view = finder.findRequiredView(source, R.id.change_password_layout, "field 'changePasswordLayout' and method 'onClick'");
    target.changePasswordLayout = finder.castView(view, R.id.change_password_layout, "field 'changePasswordLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.img08, "field 'img08'");
    target.img08 = finder.castView(view, R.id.img08, "field 'img08'");
    view = finder.findRequiredView(source, R.id.change_phone_layout, "field 'changePhoneLayout' and method 'onClick'");
    target.changePhoneLayout = finder.castView(view, R.id.change_phone_layout, "field 'changePhoneLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The logout row is bound only as a clickable layout, with no text or image field. It is the
    // last of the nine views wired to `onClick`.
    view = finder.findRequiredView(source, R.id.logout_layout, "field 'logoutLayout' and method 'onClick'");
    target.logoutLayout = finder.castView(view, R.id.logout_layout, "field 'logoutLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Sets each of the 26 fields that `bind` filled back to null, so the activity no longer refers
   * to the views. Listeners placed on the views are not removed here; only the field references
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.imgUserPic = null;
    target.img01 = null;
    target.userIconLayout = null;
    target.nickText = null;
    target.img02 = null;
    target.nickLayout = null;
    target.birthText = null;
    target.img03 = null;
    target.birthLayout = null;
    target.sexText = null;
    target.img04 = null;
    target.sexLayout = null;
    target.emailText = null;
    target.img05 = null;
    target.emailLayout = null;
    target.addressText = null;
    target.img06 = null;
    target.addressLayout = null;
    target.img07 = null;
    target.changePasswordLayout = null;
    target.phoneText = null;
    target.img08 = null;
    target.changePhoneLayout = null;
    target.logoutLayout = null;
  }
}
