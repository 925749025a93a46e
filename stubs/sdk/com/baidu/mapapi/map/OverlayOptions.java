// Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map), which no registry serves.
// Describes an overlay; BaiduMap.addOverlay builds the overlay from it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
