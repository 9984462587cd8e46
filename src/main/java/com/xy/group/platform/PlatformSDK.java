/*
 * Abstract base for platform adapters that implements XYPlatformSDKInterface and routes its calls
 * into abstract platform hooks supplied by a concrete subclass. login reads the static initParams
 * to choose between silent sign-in and the platform's own login, so initPlatformApp must have run
 * first. pay first creates an order through httpManager and passes the returned cch_data to
 * payPlatformSDK only when the server answers 200. Platform login results return through
 * loginSuccessCallback or silentSignInResult, which call the server and then hand the response to
 * MLoginHandle.loginData.
 */
package com.xy.group.platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.reflect.ReflectQd;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.AntiPayDialog;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.login.MLoginHandle;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformSDK implements XYPlatformSDKInterface {

    /**
     * Created in the constructor and used for the order, login and silent sign-in requests.
     */
    protected HttpManager httpManager;

    /**
     * Static, so one listener is shared by every instance; protected so subclasses can read what
     * setBackToLoginListener stored.
     */
    protected static XYResultListener backToLoginListener;

    /**
     * Static, loaded once per process by initPlatformApp and read by login to pick the login path.
     */
    protected static InitParams initParams;

    /**
     * Loads the config only while initParams is still null, so later calls reuse the first config;
     * ReflectQd.invokeXYAPP runs on every call.
     */
    public static void initPlatformApp(Application application) {
        if (initParams == null) {
            initParams = MSDKInitManager.getInstance().getMultiConfig(application, "");
        }
        ReflectQd.invokeXYAPP(application, initParams);
    }

    public abstract void backToLoginPlatform();

    public abstract void loginPlatform(XYResultListener listener);

    /**
     * httpManager is assigned before initPlatform runs, so the subclass hook can use it. Because
     * initPlatform is called from this constructor, it runs before the subclass's own field
     * initializers and constructor body.
     */
    public PlatformSDK(Context context, XYResultListener xyResultListener) {
        httpManager = new HttpManager(context);
        initPlatform(context);
    }

    public abstract void initPlatform(Context context);

    /**
     * Silent sign-in is chosen when either flag asks for it. For example, loginType 1 with
     * silentLogin 1 goes silent, and loginType 1 with silentLogin 0 calls loginPlatform.
     */
    @Override
    public void login(Context context, XYResultListener xyResultListener) {
        //静默登录
        if (initParams.getLoginType() == 2 || initParams.getSilentLogin() == 1) {
            silentSignInPlatform(context, xyResultListener);
        } else {
            loginPlatform(xyResultListener);
        }
    }

    public abstract void silentSignInPlatform(Context context, XYResultListener xyResultListener);

    /**
     * Only delegates to the subclass's useQdPrivacy.
     */
    @Override
    public void useQdPrivacyDialog(XYResultListener xyResultListener) {
        useQdPrivacy(xyResultListener);
    }

    public abstract void useQdPrivacy(XYResultListener xyResultListener);

    /**
     * No-op: the RealNameResultListener is never called here.
     */
    @Override
    public void realName(Context context, RealNameResultListener realNameResultListener) {

    }

    /**
     * Only logs; the listener is not invoked unless a subclass overrides this.
     */
    @Override
    public void changeAccount(Context context, XYResultListener xyResultListener) {
        LogUtils.w("PlatformSDK ---> changeAccount");
    }

    /**
     * This method and the three role hooks below it only log, and do no reporting unless a
     * subclass overrides them.
     */
    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        LogUtils.w("PlatformSDK ---> createRoleInfo");

    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        LogUtils.w("PlatformSDK ---> enterGameInfo");

    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        LogUtils.w("PlatformSDK ---> upgradeRoleInfo");

    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        LogUtils.w("PlatformSDK ---> fixRoleNameInfo");

    }

    /**
     * A subclass calls this after its platform login succeeds; the account is then verified by the
     * server through httpManager.mLogin before the login counts as done.
     */
    public void loginSuccessCallback(Context context, String account,
                                        XYResultListener xyResultListener, MLoginListener mLoginListener) {
        LogUtils.w("PlatformSDK ---> loginSuccessCallback");
        httpManager.mLogin(account, new OpenCallBack() {

            @Override
            public void onFail(int code, String msg) {
                // On failure the game listener gets the server code and message, while
                // mLoginListener always gets "203".
                xyResultListener.onFail(code, msg);
                mLoginListener.data("203", msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // mLoginListener hears "0" before loginData processes the response with both
                // listeners.
                mLoginListener.data("0", "登录成功");
                MLoginHandle.loginData(context, data, xyResultListener, mLoginListener);
            }
        });
    }

    @Override
    public void exit(Context context, XYResultListener xyResultListener) {
        LogUtils.w("PlatformSDK ---> exit");
    }

    /**
     * Writes the static field, so the most recent call wins across all instances.
     */
    @Override
    public void setBackToLoginListener(XYResultListener xyResultListener) {
        backToLoginListener = xyResultListener;
    }

    /**
     * Creates the server order first; the platform payment starts only after a 200 response
     * carrying cch_data.
     */
    @Override
    public void pay(Context context, MPayInfo mPayInfo, XYResultListener xyResultListener) {
        httpManager.payOrderRequest(mPayInfo, new OpenCallBack() {

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("my pay onFail");
                xyResultListener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        // The response data must be a JSON object containing "cch_data"; if it
                        // cannot be parsed or the key is missing, a JSONException is thrown and
                        // reported as failure 203.
                        JSONObject object = new JSONObject(data.getData());
                        String cchData = object.getString("cch_data");
                        LogUtils.d("channel sdk cch_data = " + cchData);
                        // The wrapper forwards the platform's fail and success results unchanged
                        // to the caller's listener.
                        payPlatformSDK(context, mPayInfo, cchData, new XYResultListener() {
                            @Override
                            public void onFail(int code, String msg) {
                                xyResultListener.onFail(code, msg);
                            }

                            @Override
                            public void onSuccess(Bundle bundle) {
                                xyResultListener.onSuccess(bundle);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        xyResultListener.onFail(203, "支付异常");
                    }
                } else if (data.getCode() == -999) {
                    AntiPayDialog antiPayDialog = new AntiPayDialog(context, data.getMsg());
                    antiPayDialog.show();
                } else {
                    ToastUtils.show(context,data.getMsg());
                    xyResultListener.onFail(203, data.getMsg());
                }
            }
        });
    }

    /**
     * Receives cch_data as the raw string taken from the order response.
     */
    public abstract void payPlatformSDK(Context context, MPayInfo mPayInfo, String cchData, XYResultListener xyResultListener);

    /**
     * Requests silent sign-in from the server and hands a success to MLoginHandle.loginData with
     * an MLoginListener that ignores its data, so only xyResultListener is told the outcome.
     */
    public void silentSignInResult(Context context, XYResultListener xyResultListener) {
        httpManager.silentSignInReauest(new OpenCallBack() {

            @Override
            public void onFail(int code, String msg) {
                xyResultListener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                MLoginHandle.loginData(context, data, xyResultListener, new MLoginListener() {
                    @Override
                    public void data(String code, String msg) {

                    }
                });
            }
        }, true);
    }

    @Override
    public void Advertising(Context context, String site_id, String adv_type, String isLoad, XYAdResultListener xyAdResultListener) {
        JSONObject object = new JSONObject();
        // Only adv_type is forwarded to the platform hook, and each ad callback is relayed
        // unchanged to the caller's listener.
        adPlatformSDK(context, adv_type, new XYAdResultListener() {
            @Override
            public void onAdLoadFail(int code) {
                xyAdResultListener.onAdLoadFail(code);
            }

            @Override
            public void onAdLoadSuccess(int code) {
                xyAdResultListener.onAdLoadSuccess(code);
            }

            @Override
            public void onAdClicked(int code) {
                xyAdResultListener.onAdClicked(code);
            }

            @Override
            public void onAdShow(int code) {
                xyAdResultListener.onAdShow(code);
            }

            @Override
            public void onAdClose(int code) {
                xyAdResultListener.onAdClose(code);
            }

            @Override
            public void onAdLeave(int code) {
                xyAdResultListener.onAdLeave(code);
            }

            @Override
            public void onAdFail(int code) {
                xyAdResultListener.onAdFail(code);
            }

            @Override
            public void onRewarded() {
                xyAdResultListener.onRewarded();
            }

            @Override
            public void onFail(int code, String msg) {
                xyAdResultListener.onFail(code,msg);
            }
        });
    }


    public abstract void adPlatformSDK(Context context, String advType, XYAdResultListener xyResultListener);

    /**
     * Subclass hook that receives every onActivityResult after it is logged.
     */
    public abstract void ActivityResultPlatform(int requestCode, int resultCode, Intent data);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.w("PlatformSDK ---> onActivityResult");
        ActivityResultPlatform(requestCode, resultCode, data);
    }

    /**
     * The lifecycle and permission callbacks from here on are empty; a subclass overrides the ones
     * its platform SDK needs.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
