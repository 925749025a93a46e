/*
 * Connects LoginActivity to its layout: bind looks up each id, stores the phone, password and
 * clear-icon views on the target, and attaches click listeners that call the target's clean,
 * login, cancel, register and forget methods. Each listener is ButterKnife's debouncing listener,
 * so rapid repeated taps are collapsed. unbind clears only the three stored views, since the
 * buttons and links are not kept as fields.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennotix.lxt.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        // The clear icon is both stored and clickable, so its description names a field and a
        // method; a missing id fails with that text.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clean'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clean();
            }
        });
        // The login and cancel buttons and the two links are looked up only to attach listeners.
        view = finder.findRequiredView(source, R.id.bt_login, "method 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "method 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "method 'forget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forget();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etPhone = null;
        target.etPassword = null;
        target.ivClear = null;
    }
}
