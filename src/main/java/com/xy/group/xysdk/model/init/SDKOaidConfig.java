/*
 * Writes the OAID to the same "oiad" key in "xygame_prefs" that SDKDataConfig reads.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.SharePrefController;

public class SDKOaidConfig extends SharePrefController {



    public static void putOIAD(Context context, String value) {
        putStringData("xygame_prefs", context, "oiad", value);
    }



}
