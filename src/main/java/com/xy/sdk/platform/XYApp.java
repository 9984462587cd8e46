/*
 * Runs application start-up for the platform route, handing the Application and InitParams first
 * to JiuYouHelper and then to XYAdSDK.
 */
package com.xy.sdk.platform;

import android.app.Application;

import com.xy.adsdk.XYAdSDK;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.jiuyousdk.JiuYouHelper;

/**
 * The platform route's application start, loaded by name by ReflectQd.
 */
public class XYApp {
    public void initApp(Application application, InitParams initParams) {
        JiuYouHelper.getInstance().initApp(application, initParams);
        XYAdSDK.getInstance().initApp(application, initParams);
    }
}
