/*
 * Connects MainActivity's view fields to the views in its inflated layout, and later clears them.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on the target. unbind sets the same ten fields back to null. bind must therefore run
 * before the activity touches any of these fields, and they hold nothing after unbind.
 */
package com.fennotix.lxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;
import com.fennotix.lxt.widget.RoundRotatingView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused: each lookup result is cast and stored on the target
        // before the next lookup overwrites it.
        View view;
        // The quoted string names the field, so a failed lookup or cast can report which binding
        // it was.
        view = (View) finder.findRequiredView(source, R.id.tab01_layout, "field 'tab01_layout'");
        target.tab01_layout = (LinearLayout) finder.castView(view, R.id.tab01_layout, "field 'tab01_layout'");
        view = (View) finder.findRequiredView(source, R.id.tab02_layout, "field 'tab02_layout'");
        target.tab02_layout = (LinearLayout) finder.castView(view, R.id.tab02_layout, "field 'tab02_layout'");
        view = (View) finder.findRequiredView(source, R.id.tab03_layout, "field 'tab03_layout'");
        target.tab03_layout = (LinearLayout) finder.castView(view, R.id.tab03_layout, "field 'tab03_layout'");
        view = (View) finder.findRequiredView(source, R.id.tab04_layout, "field 'tab04_layout'");
        target.tab04_layout = (LinearLayout) finder.castView(view, R.id.tab04_layout, "field 'tab04_layout'");
        view = (View) finder.findRequiredView(source, R.id.tab05_layout, "field 'tab05_layout'");
        target.tab05_layout = (LinearLayout) finder.castView(view, R.id.tab05_layout, "field 'tab05_layout'");
        view = (View) finder.findRequiredView(source, R.id.tab01_img, "field 'tab01_img'");
        target.tab01_img = (ImageView) finder.castView(view, R.id.tab01_img, "field 'tab01_img'");
        view = (View) finder.findRequiredView(source, R.id.tab02_img, "field 'tab02_img'");
        target.tab02_img = (ImageView) finder.castView(view, R.id.tab02_img, "field 'tab02_img'");
        view = (View) finder.findRequiredView(source, R.id.tab04_img, "field 'tab04_img'");
        target.tab04_img = (ImageView) finder.castView(view, R.id.tab04_img, "field 'tab04_img'");
        view = (View) finder.findRequiredView(source, R.id.tab05_img, "field 'tab05_img'");
        target.tab05_img = (ImageView) finder.castView(view, R.id.tab05_img, "field 'tab05_img'");
        // tab03_img is the only id here bound to a RoundRotatingView instead of an ImageView, so
        // the third tab has no plain ImageView field, and the layout view under this id must be a
        // RoundRotatingView for the cast to succeed.
        view = (View) finder.findRequiredView(source, R.id.tab03_img, "field 'mRoundRotatingView'");
        target.mRoundRotatingView = (RoundRotatingView) finder.castView(view, R.id.tab03_img, "field 'mRoundRotatingView'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, including mRoundRotatingView, so the target
        // keeps no view references after unbinding.
        target.tab01_layout = null;
        target.tab02_layout = null;
        target.tab03_layout = null;
        target.tab04_layout = null;
        target.tab05_layout = null;
        target.tab01_img = null;
        target.tab02_img = null;
        target.tab04_img = null;
        target.tab05_img = null;
        target.mRoundRotatingView = null;
    }
}
