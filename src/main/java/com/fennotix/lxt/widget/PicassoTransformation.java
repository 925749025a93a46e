/*
 * A Picasso transformation that scales a bitmap to the target view's current width while keeping
 * its aspect ratio.
 */
package com.fennotix.lxt.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * 按目标ImageView的宽度等比缩放图片
 */
public class PicassoTransformation implements Transformation {

    private ImageView mTarget;

    public PicassoTransformation(ImageView target) {
        this.mTarget = target;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth = mTarget.getWidth();
        // Before layout the width is 0; the bitmap is then kept as it is.
        if (targetWidth == 0 || source.getWidth() == 0) {
            return source;
        }
        // Example: an 800x600 source and a 400 px wide target give 400 * (600 / 800) = 300, so the
        // result is 400x300.
        int targetHeight = (int) (targetWidth * ((double) source.getHeight() / source.getWidth()));
        if (targetHeight == 0) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // Picasso expects the source to be recycled when a different bitmap is returned.
        // createScaledBitmap can return the source itself when the sizes match, and then it must
        // not be recycled.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The width is part of the key, so cached results made for different widths are kept
        // apart.
        return "PicassoTransformation" + mTarget.getWidth();
    }
}
