/*
 * Gathers device facts from Build, the display metrics, the telephony service, the network
 * interfaces and NetworkUtils; the readers that can fail return the empty string instead of
 * throwing.
 */
package com.xy.group.util.device;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.xy.group.util.NetworkUtils;

import java.net.NetworkInterface;
import java.util.Collections;

public class PhoneUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDiviceBrand() {
        return Build.BRAND;
    }

    /**
     * The screen size in pixels (x width, y height).
     */
    public static Point getDisplay(Context context) {
        // Resource display metrics follow the current orientation, so width and height swap when
        // the screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The IMEI, or "" where the system does not give it (no permission, Android 10 and up).
     */
    public static String getIMEI(Context context) {
        // Any exception, such as a SecurityException without the phone permission, also yields the
        // empty string.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's hardware address, or "" when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address counts, and the first
                // match is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Masking gives 0 to 255, so each byte prints as two upper-case hex digits;
                    // bytes 0x0A and -1 give 0A:FF.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // A null interface list makes Collections.list throw, which lands here and ends with
            // the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = NetworkUtils.getConnectedNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
