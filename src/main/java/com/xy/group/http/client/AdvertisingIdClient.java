/*
 * A single pass-through; any failure of the Play services lookup is thrown to the caller and not
 * handled here.
 */
package com.xy.group.http.client;

import android.content.Context;

/**
 * Reads the advertising id from Google Play services. Throws when the services are missing.
 */
public class AdvertisingIdClient {
    public static String getGoogleAdId(Context context) throws Exception {
        return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
