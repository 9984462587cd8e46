/*
 * Shows toasts from any thread by posting the call to the main looper, the thread that must create
 * them.
 */
package com.xy.group.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast on the main thread, from any thread.
 */
public class ToastUtils {
    public static void show(final Context context, final String msg) {
        // A null context is dropped silently, since there is nothing to build the toast with.
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
