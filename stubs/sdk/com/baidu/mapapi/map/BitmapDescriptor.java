// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map), which no registry serves.
// The stand-in draws no marker, so it loads no bitmap.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }

    // No bitmap was loaded, so there is none to free.
    public void recycle() {
    }
}
