/*
 * Singleton entry point for the ad SDK whose methods do no work of their own and only pass their
 * arguments to the JiuYouAdHelper singleton. A caller obtains it through getInstance and then uses
 * initApp, init, loadVideo and showVideo.
 */
package com.xy.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.group.xysdk.model.init.InitParams;
import com.xy.jiuyousdk.JiuYouAdHelper;

public class XYAdSDK {

    private static XYAdSDK instance;

    /**
     * Creates the instance on first use; the second null check inside the class lock stops a
     * thread that waited on the lock from creating a second instance.
     */
    public static XYAdSDK getInstance() {
        if (instance == null) {
            synchronized (XYAdSDK.class) {
                if (instance == null) {
                    instance = new XYAdSDK();
                }
            }

        }
        return instance;
    }

    /**
     * Every call goes straight to JiuYouAdHelper.
     */
    public void initApp(Application application, InitParams initParams) {
        JiuYouAdHelper.getInstance().initApp(application, initParams);
    }
    public void init(Activity activity, Context context, XYAdCallback xyAdCallback) {
        JiuYouAdHelper.getInstance().init(activity, xyAdCallback);
    }
    public void loadVideo() {
        JiuYouAdHelper.getInstance().loadVideo();
    }
    public void showVideo() {
        JiuYouAdHelper.getInstance().showVideo();
    }

}
