/*
 * Forwards application setup, activity init and video requests to the XYAdSDK singleton. A single
 * static XYAdListenerCallback is registered at init, and each GameAdv call swaps in its own
 * listener. Ad events therefore reach the most recent caller's listener, even though every call
 * comes through a fresh GameApp instance.
 */
package com.xingyou.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.adsdk.XYAdListenerCallback;
import com.xy.adsdk.XYAdSDK;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

/**
 * The channel route's rewarded-video ads, loaded by name by ReflectAd. ReflectAd makes a new
 * instance for every call, so the listener callback is shared by all instances.
 */
public class GameApp {
    private static final XYAdListenerCallback CALLBACK = new XYAdListenerCallback();

    public void initApp(Application application, InitParams initParams) {
        XYAdSDK.getInstance().initApp(application, initParams);
    }

    public void init(Activity activity, Context context, String userId) {
        // Registers the shared CALLBACK; every later GameAdv only changes the listener inside it.
        XYAdSDK.getInstance().init(activity, context, CALLBACK);
    }

    /**
     * The first call loads a video (onAdLoadSuccess); the next one shows it.
     */
    public void GameAdv(Context context, String advPos, String loading, JSONObject advData, XYAdResultListener listener) {
        // The listener has to be swapped in before showVideo, because the events that call
        // produces are reported through CALLBACK.
        CALLBACK.setListener(listener);
        XYAdSDK.getInstance().showVideo();
    }
}
