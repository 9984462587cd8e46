/*
 * Stand-in for the OAID library's registration (Android_CN_OAID, not served here). The OAID is a
 * device service; this stand-in has no provider to register with.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    public static void register(Application application) {
    }
}
