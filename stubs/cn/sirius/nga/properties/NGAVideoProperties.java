/*
 * Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: what one rewarded-video load asks for.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    public final Activity activity;
    public final String appId;
    public final String positionId;
    public NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }
}
