// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map
// that keeps its status, location and markers and draws them on a flat view; see MapView.
// A marker's picture.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
