// Stand-in for the Baidu Map SDK's Overlay (com.baidu.mapapi.map), which no registry serves.
// Something added to a BaiduMap, carrying the caller's extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
