// Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map), which no registry serves.
// A change of the map status: a new target and/or zoom; what it leaves unset stays as it was.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                !Float.isNaN(zoom) ? zoom : current.zoom);
    }
}
