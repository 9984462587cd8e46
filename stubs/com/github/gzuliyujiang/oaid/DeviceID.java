/*
 * Stand-in for the OAID library's lookup (Android_CN_OAID, not served here). The OAID comes from
 * a vendor's device service, and this device has none, so every lookup reports an error.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
