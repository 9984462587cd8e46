/*
 * Wraps SharedPreferences so each call names its file; every read and write reopens that private
 * file through the context, and nothing is kept here between calls.
 */
package com.xy.group.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes of a named SharedPreferences file.
 */
public class SharePrefController {

    /**
     * The same name always opens the same file, so a value must be read back under the name it was
     * put with.
     */
    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringData(String name, Context context, String key, String defValue) {
        // Reading a key that was stored as another type throws ClassCastException instead of
        // returning defValue.
        return prefs(name, context).getString(key, defValue);
    }

    public static void putStringData(String name, Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(name, context).edit().putString(key, value).apply();
    }

    public static long getLongData(String name, Context context, String key, long defValue) {
        return prefs(name, context).getLong(key, defValue);
    }

    public static void putLongData(String name, Context context, String key, long value) {
        prefs(name, context).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanData(String name, Context context, String key, boolean defValue) {
        return prefs(name, context).getBoolean(key, defValue);
    }

    public static void putBooleanData(String name, Context context, String key, boolean value) {
        prefs(name, context).edit().putBoolean(key, value).apply();
    }
}
