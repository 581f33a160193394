package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDAbstractLocationListener (see LocationClient). */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** The stand-in sends no hot-spot messages. */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    /** The stand-in sends no diagnostic messages. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
