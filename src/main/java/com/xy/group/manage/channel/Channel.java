/*
 * Base class of empty hooks for a channel SDK, covering account actions (login, payment,
 * switching, exit, data reporting), Activity lifecycle forwarding and loading/float-view UI. Every
 * method does nothing except showToast, so a subclass overrides only the hooks its channel needs
 * and the rest stay silent no-ops.
 */
package com.xy.group.manage.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.xy.group.manage.SdkManager;
import com.xy.group.util.ToastUtils;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class Channel {

    public void initApplication(Application application, InitParams initParams) {

    }

    public void init(Activity activity) {

    }

    public void login(Activity activity) {

    }

    public void alignLogin(Activity activity) {

    }

    public void quickAccount(Activity activity){

    }

    public void showRealName(Activity activity){

    }

    /**
     * The payment request arrives as a JSONObject even though the parameter is named pBundle; the
     * base does nothing with it, so no payment happens unless a subclass overrides this.
     */
    public void pay(Activity pActivity, JSONObject pBundle) {

    }

    public void payYSDK(Activity pActivity, String pName) {

    }

    public void switchAccount(Activity activity) {

    }

    public void exit(Activity activity) {

    }

    public void reportData(Context context, JSONObject pBundle) {

    }

    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Receives a result code plus the login response JSON; the base ignores both.
     */
    public void loginSuccessNotify(int code, JSONObject jsonObject) {

    }

    public void showToast(String msg) {
        // Needs no Activity argument because the context comes from SdkManager.getInstance, which
        // must already hold an application context when this runs.
        ToastUtils.show(SdkManager.getInstance.getApplicationContext(), msg);
    }

    public void showLoadingView() {

    }

    public void hideLoadingView() {

    }

    public void hideFloatView() {

    }
}
