// Stand-in for the Baidu Map SDK's NaviParaOption (com.baidu.mapapi.navi), which no registry serves.
// The start and end of a route to navigate.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {

    private LatLng startPoint;
    private LatLng endPoint;

    public NaviParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public NaviParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }
}
