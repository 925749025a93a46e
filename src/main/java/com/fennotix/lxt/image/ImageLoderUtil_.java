/*
 * Subclass that supplies the single bean instance and fills in its context. getInstance_ builds it
 * on the first call from the application context, so no Activity is retained. init_ then copies
 * that context into the inherited field that the image setup reads.
 */
package com.fennotix.lxt.image;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageLoderUtil_
    extends ImageLoderUtil
{

    private Context context_;
    private static ImageLoderUtil_ instance_;

    private ImageLoderUtil_(Context context) {
        context_ = context;
    }

    public static ImageLoderUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ImageLoderUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
