/*
 * Tilts ViewPager pages about their bottom-center while they scroll. Positions from -1 to 1 map
 * linearly to -20 to +20 degrees, and pages farther away are reset to upright.
 */
package com.fennotix.lxt.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateDownPageTransformer implements ViewPager.PageTransformer {
    private static final float ROT_MAX = 20.0f;
    private float mRot;
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setRotation(0);
        } else if (position <= 1) {
            if (position < 0) {
                // Rotation scales linearly with position, e.g. -0.5 gives -10 degrees and 1 gives
                // the full 20.
                mRot = (ROT_MAX * position);
                view.setPivotX(view.getMeasuredWidth() * 0.5f);
                // Pivot at the bottom edge, horizontally centered, so the page swings like a
                // pendulum from its base.
                view.setPivotY(view.getMeasuredHeight());
                view.setRotation(mRot);
            } else {
                mRot = (ROT_MAX * position);
                view.setPivotX(view.getMeasuredWidth() * 0.5f);
                view.setPivotY(view.getMeasuredHeight());
                view.setRotation(mRot);
            }
        } else {
            view.setRotation(0);
        }
    }
}
