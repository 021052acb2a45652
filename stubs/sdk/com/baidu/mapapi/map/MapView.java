// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// The view: a flat background with the markers and the own position (a blue dot) placed by the
// projection. Dragging moves the map; a tap on a marker goes to the marker listener; a double tap
// elsewhere zooms in one level. There are no tiles, zoom or scale controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private long lastTapTime;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDE9E0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    Rect iconBounds(Marker marker) {
        Point point = map.getProjection().toScreenLocation(marker.position);
        int width = marker.icon.bitmap.getWidth();
        int height = marker.icon.bitmap.getHeight();
        return new Rect(point.x - width / 2, point.y - height, point.x - width / 2 + width, point.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            Rect bounds = iconBounds(marker);
            canvas.drawBitmap(marker.icon.bitmap, bounds.left, bounds.top, null);
        }
        MyLocationData location = map.shownLocation();
        if (location != null) {
            Point point = map.getProjection().toScreenLocation(new LatLng(location.latitude, location.longitude));
            float radius = 6 * getResources().getDisplayMetrics().density;
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(point.x, point.y, radius * 1.4f, paint);
            paint.setColor(0xFF2F7BEA);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    moveBy(dx, dy, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveBy(event.getX() - lastX, event.getY() - lastY, true);
                } else if (!map.tapAt(event.getX(), event.getY())) {
                    if (lastTapTime != 0 && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        map.moveTo(new MapStatus(map.getMapStatus().target, map.getMapStatus().zoom + 1), true);
                        lastTapTime = 0;
                    } else {
                        lastTapTime = event.getEventTime();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the map with the finger: the point under the centre shifts by the drag. */
    private void moveBy(float dx, float dy, boolean finished) {
        Point centre = map.getProjection().toScreenLocation(map.getMapStatus().target);
        LatLng target = map.getProjection().fromScreenLocation(new Point((int) (centre.x - dx), (int) (centre.y - dy)));
        map.moveTo(new MapStatus(target, map.getMapStatus().zoom), finished);
    }
}
