// Stand-in for the clustering helper of the Baidu map SDK demos (com.baidu.mapapi.clusterutil),
// which no registry serves: groups the markers of items that fall close together at the zoom.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.quanonor.fangping.bean.FindRoomBean;

public interface ClusterItem {
    LatLng getPosition();

    /** The item's own marker picture, shown when it stands alone. */
    BitmapDescriptor getBitmapDescriptor();

    /** The building the item stands for. */
    FindRoomBean getCusBean();
}
