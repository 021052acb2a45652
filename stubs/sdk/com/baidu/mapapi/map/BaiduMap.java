// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// The map's state behind a MapView: status (target and zoom, Beijing at zoom 12 to begin with),
// own location, markers and the listeners told about changes and marker taps. Status changes
// apply at once, with no animation.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapDrawFrameCallback {
        /** Drawing is not done with GL here, so only the other form is called. */
        void onMapDrawFrame(GL10 gl, MapStatus status);

        void onMapDrawFrame(MapStatus status);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Projection projection;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    final List<Marker> markers = new ArrayList<>();
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapDrawFrameCallback drawFrameCallback;

    BaiduMap(MapView view) {
        this.view = view;
        this.projection = new Projection(this, view);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** The own position to draw, or null when the layer is off or nothing has been located. */
    MyLocationData shownLocation() {
        return myLocationEnabled ? locationData : null;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.status.over(status), true);
    }

    /** Moves the map; a finished move tells the status listener and draws a frame. */
    void moveTo(MapStatus newStatus, boolean finished) {
        status = newStatus;
        view.invalidate();
        if (finished) {
            if (statusChangeListener != null) {
                statusChangeListener.onMapStatusChangeFinish(status);
            }
            if (drawFrameCallback != null) {
                drawFrameCallback.onMapDrawFrame(status);
            }
        }
    }

    public Projection getProjection() {
        return projection;
    }

    /** The map is there as soon as it exists, so the callback comes with the next message. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    public Marker addMarker(LatLng position, BitmapDescriptor icon) {
        Marker marker = new Marker(this, position, icon);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** Hands a tap to the top-most marker under it; true when one took it. */
    boolean tapAt(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (view.iconBounds(marker).contains((int) x, (int) y)) {
                return markerClickListener != null && markerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }
}
