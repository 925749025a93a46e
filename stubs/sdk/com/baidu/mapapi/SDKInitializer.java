// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi), which no registry serves.
// The stand-in map draws nothing natively, so there is no engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
