// Stand-in for the Baidu Map SDK's InfoWindow (com.baidu.mapapi.map), which no registry serves.
// A view shown above a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    private final View view;
    private final LatLng position;

    /**
     * yOffset is not kept, since nothing is drawn; the SDK shifts the view by that many pixels on
     * the y axis.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }
}
