// Stand-in for the Baidu Location SDK's BDLocation (com.baidu.location), which no registry serves.
// One fix: the city name and the coordinates a LocationClient reports.
package com.baidu.location;

public class BDLocation {

    private final String city;
    private final double latitude;
    private final double longitude;

    public BDLocation(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
