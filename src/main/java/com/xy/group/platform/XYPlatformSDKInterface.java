/*
 * Contract for a platform adapter: login and privacy consent, real-name, account switching, role
 * info reporting, exit, payment, ads, and forwarding of Activity lifecycle, activity results and
 * permission results. Every method returns void, so results come back asynchronously through the
 * listener arguments.
 */
package com.xy.group.platform;

import android.content.Context;
import android.content.Intent;

import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

/**
 * PlatformSDK is abstract and leaves jumpLeisureSubject, setSwitchAccountListener and startGame
 * unimplemented, so each concrete adapter must supply them.
 */
public interface XYPlatformSDKInterface {

    void login(Context context, XYResultListener xyResultListener);

    void useQdPrivacyDialog(XYResultListener xyResultListener);

    void realName(Context context, RealNameResultListener realNameResultListener);

    void changeAccount(Context context, XYResultListener xyResultListener);

    void createRoleInfo(HashMap<String, String> roleInfo);

    void enterGameInfo(HashMap<String, String> roleInfo);

    void upgradeRoleInfo(HashMap<String, String> roleInfo);

    void fixRoleNameInfo(HashMap<String, String> roleInfo);

    void exit(Context context, XYResultListener xyResultListener);

    void setBackToLoginListener(XYResultListener xyResultListener);

    void jumpLeisureSubject();

    void pay(Context context, MPayInfo mPayInfo, XYResultListener xyResultListener);

    void setSwitchAccountListener(XYResultListener xyResultListener);

    /**
     * The ad request is described by three strings: site_id, adv_type and isLoad. Outcomes return
     * through the XYAdResultListener callbacks.
     */
    void Advertising(Context context, String site_id, String adv_type, String isLoad, XYAdResultListener xyResultListener);

    void startGame();

    void onActivityResult(int requestCode, int resultCode, Intent data);


    void onDestroy();

    void onNewIntent(Intent intent);

    void onStop();

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    /**
     * Carries the same arguments as Activity.onRequestPermissionsResult, without the Activity.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);
}
