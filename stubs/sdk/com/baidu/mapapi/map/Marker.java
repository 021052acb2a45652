// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// A picture pinned to a position: its bottom centre sits on the point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final BaiduMap map;
    final LatLng position;
    final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        this.map = map;
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
