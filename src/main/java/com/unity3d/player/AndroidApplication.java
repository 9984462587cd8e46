/*
 * Application subclass that initializes XYGameSDK with itself when the process starts.
 */
package com.unity3d.player;

import android.app.Application;

import com.xy.group.XYGameSDK;

public class AndroidApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		XYGameSDK.getInstance().initApp(this);
	}

}
