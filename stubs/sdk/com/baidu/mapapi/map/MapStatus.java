// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// Where the map looks (target) and how close (zoom). A status built without a target or a zoom
// keeps the map's current one when applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus over(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
