// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a
// location device that reports the position set in LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Never called here: there is no Wi-Fi hotspot to report. */
    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
