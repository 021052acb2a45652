// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a
// location device that reports the position set in LocationClient.
// The set position needs none of these options: no GPS, one coordinate type, and one report per
// start (repeating a fixed position would tell nothing new).
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
