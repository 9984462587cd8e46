package com.xy.group.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class AdapterUtil {

	/**
	 * 屏幕尺寸适配,隐藏底部虚拟键
	 */
	public static void hideBottomUIMenu(WindowManager.LayoutParams params){
		// P < SDK_INT means API 29 and up, so API 28 itself gets no cutout mode, the same as in
		// the Activity overload.
		if (Build.VERSION_CODES.P<Build.VERSION.SDK_INT){
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		// This only sets fields on the given params. Nothing takes effect until the caller applies
		// them to a window.
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   // 布局位于状态栏下方
				| View.SYSTEM_UI_FLAG_FULLSCREEN    // 全屏
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏虚拟键
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;   // 沉浸式
	}
	public static void hideBottomUIMenu(Activity act) {
		if (Build.VERSION_CODES.P<Build.VERSION.SDK_INT){
			WindowManager.LayoutParams lp = act.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			// The changed params must be written back with setAttributes for the window to use
			// them.
			act.getWindow().setAttributes(lp);
			act.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   // 布局位于状态栏下方
							| View.SYSTEM_UI_FLAG_FULLSCREEN    // 全屏
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏虚拟键
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   // 沉浸式
			);
		}else{
			View decorView = act.getWindow().getDecorView();
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   // 布局位于状态栏下方
							| View.SYSTEM_UI_FLAG_FULLSCREEN    // 全屏
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏虚拟键
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   // 沉浸式
			);
		}

	}



}
