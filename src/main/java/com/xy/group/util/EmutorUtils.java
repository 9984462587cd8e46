/*
 * Reports an emulator when any one build marker matches a known emulator pattern; fingerprint and
 * model are compared in lower case, and a null value counts as "".
 */
package com.xy.group.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a phone by the build properties that emulators report.
 */
public class EmutorUtils {
    public static boolean isEmulator(Context context) {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase();
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
        // && binds tighter than ||, so the last test means that PRODUCT is non-null and contains
        // "sdk"; a product "sdk_gphone_x86" gives true.
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("emulator") || model.contains("android sdk built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT != null && Build.PRODUCT.contains("sdk");
    }
}
