// Stand-in for the clustering helper of the Baidu map SDK demos (com.baidu.mapapi.clusterutil),
// which no registry serves: groups the markers of items that fall close together at the zoom.
// cluster() puts each item into the first group whose first item lies within GAP_DP of it on
// screen, then draws one marker a group: the item's own picture for a lone item, a round count
// for more. It groups again when the zoom changes, and sends marker taps to the item or cluster
// listener.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static final int GAP_DP = 48;

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> shown = new HashMap<>();
    private float clusteredZoom = Float.NaN;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /**
     * Clusters right away on the calling thread and removes every old marker before it adds the
     * new ones, whereas the library's manager does its clustering in a background task.
     */
    public void cluster() {
        for (Marker marker : shown.keySet()) {
            marker.remove();
        }
        shown.clear();
        clusteredZoom = map.getMapStatus().zoom;
        Projection projection = map.getProjection();
        int gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density);
        List<Cluster<T>> clusters = new ArrayList<>();
        List<Point> anchors = new ArrayList<>();
        for (T item : items) {
            Point point = projection.toScreenLocation(item.getPosition());
            Cluster<T> home = null;
            for (int i = 0; i < clusters.size() && home == null; i++) {
                Point anchor = anchors.get(i);
                // A group here is a square that reaches 48 dp each way from its first item, and
                // each item joins the first group that fits it. The library groups items with its
                // own distance-based algorithm instead.
                if (Math.abs(anchor.x - point.x) <= gap && Math.abs(anchor.y - point.y) <= gap) {
                    home = clusters.get(i);
                }
            }
            if (home != null) {
                home.add(item);
            } else {
                clusters.add(new Cluster<>(item));
                anchors.add(point);
            }
        }
        for (Cluster<T> cluster : clusters) {
            Marker marker = cluster.getSize() == 1
                    ? map.addMarker(cluster.getPosition(), cluster.getItems().iterator().next().getBitmapDescriptor())
                    : map.addMarker(cluster.getPosition(), BitmapDescriptorFactory.fromView(countView(cluster.getSize())));
            shown.put(marker, cluster);
        }
    }

    private TextView countView(int count) {
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(String.valueOf(count));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(size);
        view.setMinHeight(size);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF2F7BEA);
        view.setBackground(circle);
        return view;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (status.zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = shown.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return itemClickListener != null && itemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }
}
