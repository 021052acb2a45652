// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// How the own position is shown. This map always shows it as a plain dot, so nothing is kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
