/*
 * Adapts PlatformSDK's calls to JiuYouHelper and XYAdSDK: each request stores the game's listener
 * in a field and calls the helper, and the one JiuYouResultCallback built in initPlatform later
 * hands the answer to that stored listener. A newer request of the same kind replaces the stored
 * listener, so only the latest caller hears the answer. Logout and a successful exit also clear
 * the saved login token.
 */
package com.xy.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.adsdk.XYAdListenerCallback;
import com.xy.adsdk.XYAdSDK;
import com.xy.group.platform.PlatformSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.jiuyousdk.JiuYouHelper;
import com.xy.jiuyousdk.JiuYouResultCallback;

import java.util.HashMap;

/**
 * The platform route over the UC platform (JiuYouHelper) and its ads (XYAdSDK), loaded by name by
 * ReflectQd. PlatformSDK's constructor runs initPlatform before this class's fields are set, so
 * what initPlatform hands out only refers to this object.
 */
public class XY extends PlatformSDK {
    /**
     * None of these fields has an initializer: because initPlatform runs inside the superclass
     * constructor, an initializer would run after it and overwrite what it set.
     */
    private Context mContext;
    private XYResultListener mLoginListener;
    private XYResultListener mPayListener;
    private XYResultListener mChangeAccountListener;
    private XYResultListener mSwitchAccountListener;
    private XYAdListenerCallback mAdCallback;

    public XY(Context context, XYResultListener xyResultListener) {
        super(context, xyResultListener);
    }

    @Override
    public void initPlatform(Context context) {
        mContext = context;
        mAdCallback = new XYAdListenerCallback();
        // The cast needs the context to be an Activity; the callback reads the listener fields
        // when each result arrives, not when it is built.
        JiuYouHelper.getInstance().init((Activity) context, context, new JiuYouResultCallback() {
            @Override
            public void onLoginSuccess(String data) {
                // loginSuccessCallback receives the session data and the listener stored by the
                // latest loginPlatform; the extra listener only logs what it is handed.
                loginSuccessCallback(mContext, data, mLoginListener, new MLoginListener() {
                    @Override
                    public void data(String code, String msg) {
                        LogUtils.d("XY --- channel login: " + code + " " + msg);
                    }
                });
            }

            @Override
            public void onLogout() {
                // The token is cleared first, so whichever listener runs next sees no logged-in
                // session.
                LoginDataConfig.setLoginToken(mContext, "");
                // Precedence is a pending changeAccount listener, then the switch-account
                // listener, then the inherited backToLoginListener; only the change listener is
                // cleared, so it answers one logout while the switch listener stays for later
                // ones.
                XYResultListener listener = mChangeAccountListener != null ? mChangeAccountListener
                        : mSwitchAccountListener != null ? mSwitchAccountListener : backToLoginListener;
                mChangeAccountListener = null;
                if (listener != null) {
                    listener.onSuccess(new Bundle());
                }
            }

            @Override
            public void inBillingResult(int code, String msg) {
                // A billing result with no pay started through payPlatformSDK has nowhere to go
                // and is dropped.
                if (mPayListener == null) {
                    return;
                }
                // Code 0 means success: (0, msg) reaches onSuccess with an empty Bundle, while (5,
                // msg) reaches onFail(5, msg) unchanged.
                if (code == 0) {
                    mPayListener.onSuccess(new Bundle());
                } else {
                    mPayListener.onFail(code, msg);
                }
            }
        });
        XYAdSDK.getInstance().init((Activity) context, context, mAdCallback);
    }

    @Override
    public void loginPlatform(XYResultListener listener) {
        mLoginListener = listener;
        JiuYouHelper.getInstance().login();
    }

    @Override
    public void silentSignInPlatform(Context context, XYResultListener xyResultListener) {
        silentSignInResult(context, xyResultListener);
    }

    @Override
    public void useQdPrivacy(XYResultListener xyResultListener) {
        // The UC platform shows no privacy dialog of its own, so init goes on at once.
        xyResultListener.onSuccess(new Bundle());
    }

    @Override
    public void payPlatformSDK(Context context, MPayInfo mPayInfo, String cchData, XYResultListener xyResultListener) {
        mPayListener = xyResultListener;
        JiuYouHelper.getInstance().pay(mPayInfo, cchData);
    }

    @Override
    public void adPlatformSDK(Context context, String advType, XYAdResultListener xyResultListener) {
        // Each ad request replaces the listener, so events still arriving from an earlier video
        // reach the newest one.
        mAdCallback.setListener(xyResultListener);
        XYAdSDK.getInstance().showVideo();
    }

    @Override
    public void ActivityResultPlatform(int requestCode, int resultCode, Intent data) {
        // The UC platform starts no activity for a result.
    }

    @Override
    public void backToLoginPlatform() {
        // The outcome arrives through onLogout, which, with no changeAccount pending, reports to
        // the switch-account listener or backToLoginListener.
        JiuYouHelper.getInstance().logout();
    }

    @Override
    public void changeAccount(Context context, XYResultListener xyResultListener) {
        mChangeAccountListener = xyResultListener;
        JiuYouHelper.getInstance().logout();
    }

    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        // All four role events send the map unchanged through the same call, so the call itself
        // does not tell them apart.
        JiuYouHelper.getInstance().submitRoleData(roleInfo);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        JiuYouHelper.getInstance().submitRoleData(roleInfo);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        JiuYouHelper.getInstance().submitRoleData(roleInfo);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        JiuYouHelper.getInstance().submitRoleData(roleInfo);
    }

    @Override
    public void exit(Context context, final XYResultListener xyResultListener) {
        // The wrapper clears the saved token only when exit succeeds; a failure passes its code
        // and message through untouched.
        JiuYouHelper.getInstance().exit(context, new XYResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                LoginDataConfig.setLoginToken(mContext, "");
                xyResultListener.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                xyResultListener.onFail(code, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        JiuYouHelper.getInstance().onDestroy();
    }

    @Override
    public void jumpLeisureSubject() {
        // The UC platform has no leisure page to open.
    }

    @Override
    public void setSwitchAccountListener(XYResultListener xyResultListener) {
        mSwitchAccountListener = xyResultListener;
    }

    @Override
    public void startGame() {
        // The UC platform needs no call when the game starts; role data reaches it separately.
    }
}
