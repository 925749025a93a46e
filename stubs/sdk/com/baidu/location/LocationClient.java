// Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location), which no registry serves.
// The device here is a setting: start() reports one fix read from the System properties
// "lxt.location.city", "lxt.location.lat" and "lxt.location.lng", posted on the main looper like
// a real callback. Without them the fix has no city and the unknown coordinates 4.9E-324.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROP_CITY = "lxt.location.city";
    public static final String PROP_LAT = "lxt.location.lat";
    public static final String PROP_LNG = "lxt.location.lng";

    private static final double UNKNOWN = Double.MIN_VALUE;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    // The fix does not depend on the settings.
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * One fix for each start(), whatever the scan span; the real client repeats at a set span
     * until stopped.
     */
    public void start() {
        started = true;
        final BDLocation location = new BDLocation(System.getProperty(PROP_CITY),
                readCoordinate(PROP_LAT), readCoordinate(PROP_LNG));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (!started) {
                        return;
                    }
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static double readCoordinate(String property) {
        String value = System.getProperty(property);
        if (value == null) {
            return UNKNOWN;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return UNKNOWN;
        }
    }
}
