/*
 * Supplies the shared NetHandler instance. The first getInstance_ call builds it from the
 * application context and injects MainApp, and later calls return that same object. getInstance_
 * does not call initNet, so initNet must still run before any request.
 */
package com.fennotix.lxt.net;

import android.content.Context;

import com.fennotix.lxt.MainApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetHandler_
        extends NetHandler {

    private Context context_;

    private NetHandler_(Context context) {
        context_ = context;
    }

    private static NetHandler_ instance_;

    public static NetHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NetHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mainApp = MainApp_.getInstance();
    }

}
