// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map), which no registry serves.
// Names the drawable a marker is drawn with; the stand-in loads no bitmap.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
