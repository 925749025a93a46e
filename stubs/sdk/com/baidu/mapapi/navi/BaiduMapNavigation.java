// Stand-in for the Baidu Map SDK's BaiduMapNavigation (com.baidu.mapapi.navi), which no registry serves.
// There is no navigation app to hand the route to: the stand-in records the last route asked for.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    private static NaviParaOption lastRoute;

    /**
     * Never throws here; the SDK throws this when the installed Baidu Maps app cannot navigate.
     */
    public static void openBaiduMapNavi(NaviParaOption para, Context context)
            throws BaiduMapAppNotSupportNaviException {
        lastRoute = para;
    }

    public static NaviParaOption getLastRoute() {
        return lastRoute;
    }
}
