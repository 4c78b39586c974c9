package com.netease.nimlib.report.base;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network a report was made on.
 */
public enum NetworkType {
    STAT_NET_TYPE_UNKNOWN,
    STAT_NET_TYPE_WIFI,
    STAT_NET_TYPE_MOBILE;

    /**
     * Unknown when there is no active network or it is neither Wi-Fi nor mobile.
     */
    public static NetworkType fromNetworkInfo(NetworkInfo info) {
        // No active network at all.
        if (info == null) {
            return STAT_NET_TYPE_UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return STAT_NET_TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return STAT_NET_TYPE_MOBILE;
            // Any other network type, such as Ethernet or VPN, counts as unknown.
            default:
                return STAT_NET_TYPE_UNKNOWN;
        }
    }
}
