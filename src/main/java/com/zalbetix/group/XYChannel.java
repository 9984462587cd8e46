/*
 * Channel implementation that forwards lifecycle, login, payment and account calls to the
 * XYBaseImpl singleton. It also receives that layer's results as an XYBaseCallback and passes them
 * back to XYGameSDK. init hands this object in as the callback. Both switch-account notifications
 * remove the cached account info, the user info and the pre-login entry before notifying
 * XYGameSDK. alignLogin, quickAccount and several callbacks have empty bodies and do nothing.
 */
package com.zalbetix.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zalbetix.sdk.callback.XYBaseCallback;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.xy.group.XYGameSDK;
import com.xy.group.data.BaseCache;
import com.xy.group.manage.channel.Channel;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class XYChannel extends Channel implements XYBaseCallback {
    @Override
    public void initApplication(Application application, InitParams initParams) {
        XYBaseImpl.getInstance().initApplication(application, initParams);
    }

    @Override
    public void init(Activity activity) {
        // Passing this registers the object that later receives the xy*Notify callbacks.
        XYBaseImpl.getInstance().init(activity, this);
    }

    @Override
    public void exit(Activity activity) {
        XYBaseImpl.getInstance().exitGame(activity);
    }

    @Override
    public void login(Activity activity) {
        XYBaseImpl.getInstance().login(activity);
    }

    @Override
    public void showRealName(Activity activity) {
        XYBaseImpl.getInstance().showRealName(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        // The activity is not passed on, since XYBaseImpl's switchAccount is called without
        // arguments.
        XYBaseImpl.getInstance().switchAccount();
    }

    @Override
    public void hideFloatView() {
        XYBaseImpl.getInstance().hideFloatView();
    }

    @Override
    public void pay(Activity activity, JSONObject payInfo) {
        XYBaseImpl.getInstance().pay(activity, payInfo);
    }

    @Override
    public void onPause(Activity activity) {
        XYBaseImpl.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XYBaseImpl.getInstance().onResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d("XYChannel --- onActivityResult");
        // Only the request code, result code and data are forwarded; the activity is dropped.
        XYBaseImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        XYBaseImpl.getInstance().onDestroy(activity);
    }

    @Override
    public void xyLoginNotify(int code, JSONObject data) {
        XYGameSDK.getInstance().loginNotify(code, data);
    }

    @Override
    public void xyExitGame(int code) {
        XYGameSDK.getInstance().exitGame(code);
    }

    @Override
    public void xySwitchAccountNotify(int code) {
        // The entries are cleared before notifying, so code that reacts to the change already
        // finds them gone.
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        // This variant reports the code through changeAccountNotify; the no-argument variant below
        // uses switchAccountNotify after the same cache clearing.
        XYGameSDK.getInstance().changeAccountNotify(code);
    }

    @Override
    public void xySwitchAccountNotify() {
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        XYGameSDK.getInstance().switchAccountNotify();
    }

    @Override
    public void xyPayNotify(int code, String msg) {
        XYGameSDK.getInstance().payNotify(code, msg);
    }

    @Override
    public void alignLogin(Activity activity) {

    }

    @Override
    public void xyRealNameNotify(boolean success, JSONObject data) {
        XYGameSDK.getInstance().realNameNotify(success, data);
    }

    @Override
    public void quickAccount(Activity activity) {

    }

    @Override
    public void xyLoginOrderNotify(int code, JSONObject data) {

    }

    @Override
    public void loginSuccessNotify(int code, JSONObject jsonObject) {

    }

    @Override
    public void showToast(String msg) {

    }
}
