/*
 * Wraps android.util.Log with one fixed tag and a public switch, is_debug, which each method
 * checks before logging; setting it false silences all five levels.
 */
package com.xy.group.util;

import android.util.Log;

public class LogUtils {
	public static final String TAG = "xyGame_Group";
	public static boolean is_debug = true;

	public static void i(String message) {
		if (is_debug)
			Log.i(TAG, message);
	}

	public static void v(String message) {
		if (is_debug)
			Log.v(TAG, message);
	}

	public static void d(String message) {
		if (is_debug)
			Log.d(TAG, message);
	}

	public static void w(String message) {
		if (is_debug)
			Log.w(TAG, message);
	}

	public static void e(String message) {
		if (is_debug)
			Log.e(TAG, message);
	}
}
