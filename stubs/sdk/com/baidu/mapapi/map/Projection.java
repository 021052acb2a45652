// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// Turns view pixels into coordinates and back: the view's centre is the map's target, and each
// zoom level halves the degrees a pixel spans (360 degrees over 256 dp at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;
    private final MapView view;

    Projection(BaiduMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    private double degreesPerPixel() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return 360.0 / (256 * Math.pow(2, map.getMapStatus().zoom)) / metrics.density;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.getMapStatus().target;
        double perPixel = degreesPerPixel();
        return new LatLng(target.latitude - (point.y - height() / 2.0) * perPixel,
                target.longitude + (point.x - width() / 2.0) * perPixel);
    }

    public Point toScreenLocation(LatLng position) {
        LatLng target = map.getMapStatus().target;
        double perPixel = degreesPerPixel();
        return new Point((int) Math.round(width() / 2.0 + (position.longitude - target.longitude) / perPixel),
                (int) Math.round(height() / 2.0 - (position.latitude - target.latitude) / perPixel));
    }
}
