/*
 * Resolves SDK resources by name and type through getIdentifier, which returns 0 when nothing of
 * that name exists. The lookup always searches the package of the given context.
 */
package com.xy.group.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the app's package.
 */
public class ResUtil {

    private static int getResId(Context context, String name, String type) {
        // Searches context.getPackageName(), so a resource has to exist in that package under this
        // exact name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getIdResId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getStyleResId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getColorResId(Context context, String name) {
        return getResId(context, name, "color");
    }
}
