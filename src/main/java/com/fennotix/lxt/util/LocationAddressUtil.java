/*
 * Builds a configured Baidu LocationClient without starting it; the caller registers listeners and
 * starts and stops the client.
 */
package com.fennotix.lxt.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationAddressUtil {

    /**
     * 百度定位客户端：高精度、bd09ll坐标、带地址，每5秒定位一次直到调用者stop
     */
    public static LocationClient getLocationClient(Context context) {
        LocationClient locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A 5000 ms span between fixes gives repeated results rather than a single fix, with
        // coordinates in bd09ll.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        return locationClient;
    }
}
