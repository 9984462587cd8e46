/*
 * Returns the stored app key as the secret, read through SDKDataConfig on each call, so it always
 * reflects what was stored last.
 */
package com.xy.group.util;

import android.content.Context;

import com.xy.group.xysdk.model.init.SDKDataConfig;

/**
 * The request signing secret: the app key that MSDKInitManager.init stores.
 */
public class EncodeUtil {
    public static String getSecretKey(Context context) {
        return SDKDataConfig.getAppKey(context);
    }
}
