/*
 * Labels the current connection for requests. No connected network gives "none", Wi-Fi gives
 * "wifi", and every other connection is labelled by its mobile subtype.
 */
package com.xy.group.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The type of the active network as sent in the "net" request field.
 */
public class NetworkUtils {
    /**
     * The active network when it is connected; null otherwise.
     */
    public static NetworkInfo getConnectedNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service lookup is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet counts as none.
        return info != null && info.isConnected() ? info : null;
    }

    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = getConnectedNetwork(context);
        if (info == null) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every type other than Wi-Fi is labelled by its subtype, and any subtype not listed here,
        // unknown included, reports "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "3g";
        }
    }
}
