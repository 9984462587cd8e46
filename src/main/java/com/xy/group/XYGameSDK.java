/*
 * Singleton facade that a game calls for startup, login, real-name checks, role reports, payment,
 * account switching, exit, ads and lifecycle forwarding. Almost every call branches on
 * isChannelSDK: when usesdk is not 100 it delegates to a platform interface loaded through
 * ReflectQd, otherwise to the channel object from SdkManager together with this SDK's own HTTP
 * requests. Channel results come back through the notify methods (loginNotify, payNotify,
 * changeAccountNotify, exitGame, realNameNotify), which reach the listener stored by the matching
 * request, so each request must come before its notify. Startup runs initApp, then initSDK, the
 * privacy and permission steps, initAll, the OAID lookup and finally initSDKRequest, which creates
 * httpManager and sets initSuccess.
 */
package com.xy.group;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.xy.group.config.SDKConstant;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.AppUtils;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.api.httpUtils;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.manage.SdkManager;
import com.xy.group.platform.PlatformSDK;
import com.xy.group.platform.XYPlatformSDKInterface;
import com.xy.group.privacy.PrivatyUtil;
import com.xy.group.reflect.ReflectAd;
import com.xy.group.reflect.ReflectEvent;
import com.xy.group.reflect.ReflectQd;
import com.xy.group.reflect.ReflectTK;
import com.xy.group.track.XYEventManager;
import com.xy.group.util.LogUtils;
import com.xy.group.util.TimerNewUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.util.device.GameUtils;
import com.xy.group.view.AntiDialog;
import com.xy.group.view.AntiPayDialog;
import com.xy.group.view.DownApkDialog;
import com.xy.group.xypermission.PermissionHelper;
import com.xy.group.xypermission.callback.PermissionInterface;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.login.MLoginHandle;
import com.xy.group.xysdk.model.init.GetGameConfig;
import com.xy.group.xysdk.model.init.InitEvent;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;
import com.xy.group.xysdk.model.init.SDKDataConfig;
import com.xy.group.xysdk.pay.MPayInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionInterface so that PermissionHelper reports back through
 * getPermissionsRequestCode, requestPermissionsSuccess and requestPermissionsFail; both outcomes
 * continue into initAll.
 */
public class XYGameSDK implements PermissionInterface {
    private static XYGameSDK instance;
    protected Context mContext;
    private PermissionHelper mPermissionHelper;
    protected Application mApplication;
    protected Activity mActivity;
    protected XYResultListener baseInitListener;
    protected XYResultListener loginResultListener;
    protected XYResultListener exitResultListener;
    protected XYResultListener payListener;
    protected XYResultListener changeAccountCallback;
    protected RealNameResultListener realNameCallback;
    protected XYResultListener backLoginResultListener;
    protected XYPlatformSDKInterface platformApi;
    protected String appkey;
    protected InitParams initParams;
    protected InitEvent initEvent;
    protected HttpManager httpManager;
    protected PlatformSDK platformSDK;
    /**
     * Time in milliseconds of the last call to isQuickClick, updated on every call whether or not
     * the click was accepted.
     */
    protected long clickTime;
    /**
     * Written only by the two init callbacks in initSDKRequest; login does nothing while this is
     * false.
     */
    protected boolean initSuccess = false;
    protected String auth_info;
    protected String fatigue_info;
    protected int age = 0;
    protected  boolean isStartGame = false;
    /**
     * False while an order request started by pay is in flight; both createPayOrder callbacks set
     * it back to true.
     */
    protected boolean isPay = true;
    protected String ext = "";
    /**
     * Weak handle to the activity given to initSDK; realResultCallback reads it to host the
     * anti-addiction dialog, so get() returns null once that activity has been collected.
     */
    public WeakReference<Activity> reference;
    private GetGameConfig gameConfig;
    /**
     * Payment method from the last order response; payPlatform sends it as the "payment" field.
     */
    public String pay_way;
    /**
     * Static flag that pay sets to 1 and the non-channel branch of changeAccount resets to 0.
     */
    protected static int isFirstGame = 0;
    public int i = 0;

    /**
     * Creates the single instance on the first call, with a second null check inside the lock so
     * that two racing threads build only one object; every later call returns that same object.
     */
    public static XYGameSDK getInstance() {
        if (instance == null) {
            synchronized (XYGameSDK.class) {
                if (instance == null) {
                    instance = new XYGameSDK();
                }
            }
        }
        return instance;
    }

    public void initApp(Application application) {
        LogUtils.d("XYGameSDK ---> initApp");
        this.mApplication = application;
        // The multi-channel config is loaded once; a repeated initApp reuses it, and every later
        // isChannelSDK call depends on it being set here.
        if(initParams == null) {
            initParams = MSDKInitManager.getInstance().getMultiConfig(application,"");
        }
        //有要接入第三方统计，请在此处处理
        if (initParams.getIsOpen().equals("1")) {
            if(initEvent == null) {
                initEvent = MSDKInitManager.getInstance().getEventConfig(application);
            }
            ReflectEvent.invokeEventApp(application,initEvent);
        }
        LogUtils.d("XYGameSDK ---> isChannelSDK: " + isChannelSDK());
        // Channel builds only need the platform application hook; non-channel builds start the
        // channel object and the ad module instead.
        if (isChannelSDK()) {
            PlatformSDK.initPlatformApp(application);
        }else{  //初始化渠道SDK
            SdkManager.getInstance.getChannel().initApplication(application, initParams);
            ReflectAd.invokeGameAPP(application,initParams);//广告
        }
    }

    /**
     * Starts SDK initialization; initApp must have run first because initParams is dereferenced
     * below. The callback is kept as baseInitListener and is only invoked later by initSDKRequest
     * or the platform SDK.
     */
    public void initSDK(Context context, String appkey, final XYResultListener callback) {
        LogUtils.d("XYGameSDK ---> initSDK");
        this.mContext = context;
        // The cast requires context to be an Activity, otherwise a ClassCastException is thrown
        // before any work starts.
        this.mActivity = (Activity) context;

        // The outside IP is fetched on a separate thread, so initSDK returns without waiting; the
        // value is stored in SDKDataConfig whenever it arrives, with no ordering against the rest
        // of initialization.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = DeviceUtils.GetNetIp();
                LogUtils.d("外网ip: "+ ip);
                SDKDataConfig.putOutIp(mContext,ip);
            }
        }).start();

        reference = new WeakReference(mActivity);

        baseInitListener = callback;//初始化监听
        this.appkey = appkey;

        LogUtils.d("XYGameSDK ---> isChannelSDK(): "+ isChannelSDK());
        // With getUseQdPrivacy 1 the channel shows its own privacy dialog, so the platform API has
        // to exist first; only acceptance continues to initAll, and a refusal ends initialization
        // without calling baseInitListener.
        if(initParams.getUseQdPrivacy() == 1){ //使用渠道隐私协议和权限弹窗
            // 如果使用渠道隐私，则需要先用PlatformSDK加载
            if(platformApi == null) {
                initPlatformSDK(baseInitListener);
            }
            platformApi.useQdPrivacyDialog(new XYResultListener() {
                @Override
                public void onFail(int code, String msg) {//用户拒绝渠道协议

                }

                @Override
                public void onSuccess(Bundle data) {//用户同意渠道协议
                    initAll();
                }
            });
        }else{
            // With this SDK's own privacy dialog, permissions are requested only when the user
            // confirms; if they do not, nothing further runs and the init listener is never
            // called.
            if(initParams.getIsPrivacy() == 1) {
                PrivatyUtil.privacyDialog(mContext, initParams, new PrivatyUtil.privacyDialogCallBack() {
                    @Override
                    public void requirePermission(boolean ifSure) {
                        if(ifSure){
                            applyPermission();
                        }
                    }
                });
            }else{
                applyPermission();
            }
        }
    }

    /**
     * A listener set before initPlatformSDK runs is also passed to the platform API there;
     * afterwards it is used by switchAccountNotify and backToLoginCallback.
     */
    public void setBackToLoginListener(XYResultListener callback) {
        LogUtils.d("XYGameSDK ---> setBackToLoginListener");
        backLoginResultListener = callback;
        LogUtils.d("XYGameSDK ---> backLoginResultListener: " + backLoginResultListener);
    }

    /**
     * 显示框切换用户
     */
    public void switchAccountNotify() {//显示框切换用户
        LogUtils.d("XYGameSDK --- switchAccountNotify()");
        // The play timer is stopped before the game is told, so no anti-addiction tick fires
        // during the switch.
        TimerNewUtils.getInstance().stop();
        if(backLoginResultListener != null){
            LogUtils.d("显示框切换用户成功");
            backLoginResultListener.onSuccess(new Bundle());
        }else{
            LogUtils.e("显示框切换用户回调接口为空，无返回值");
        }
    }

    /**
     * Stores the activity and listener, then logs in only when initSuccess is true; before a
     * successful init the call returns without ever invoking the callback.
     */
    public void login(Context context, XYResultListener callback) {
        LogUtils.d("XYGameSDK ---> login");
        mActivity = (Activity) context;
        loginResultListener = callback;
        if (initSuccess) {
            if (isChannelSDK()) {
                //渠道的登录在游戏调用login进行,回调监听
                LogUtils.w("login ---> platformApi: "+ platformApi);
                // The platform API is created lazily here if initialization did not create it.
                if (platformApi == null) {
                    initPlatformSDK(callback);
                }
                platformApi.login(context, new XYResultListener() {
                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Bundle data) {
                        //可以传值给游戏自行处理
                        callback.onSuccess(data);
                    }
                });
            } else {
                // The channel login result arrives later through loginNotify, which uses
                // loginResultListener stored above.
                SdkManager.getInstance.getChannel().login(mActivity);
            }

        }
    }

    public void loginNotify(int code, JSONObject data) {
        // Code 203 is a failure whose reason is in data["msg"]; any other code is treated as a
        // successful login. If "msg" is missing, the JSONException is only printed and the
        // listener is not called.
        if (code == 203) {
            try {
                loginResultListener.onFail(203, data.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.d("XYGameSDK --- users: " + data.toString());
            // Uses the context from initSDK rather than the login context, and passes a login
            // listener with an empty body.
            loginGameSuccessCallback(mContext, data.toString(), loginResultListener, new MLoginListener() {
                @Override
                public void data(String data, String inDate) {

                }

            });
        }
    }

    /**
     * Reports login or registration to analytics when enabled, then hands the raw response and
     * realNameCallback to MLoginHandle.
     */
    public void loginGameSuccessCallback(Context context,final String data,
                                         XYResultListener callback, MLoginListener myLoginCallback) {
        mContext = context;
        if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
            try {
                JSONObject json = new JSONObject(data);
                // Expects a "uinfo" object whose event_type is 1 for login or 2 for registration;
                // any other value reports nothing.
                JSONObject uinfo = (JSONObject)(json.get("uinfo"));
                int event_type = uinfo.getInt("event_type");
                switch (event_type){
                    case 1:
                        //登录
                        ReflectEvent.invokeEventLogin("xingyou");
                        break;
                    case 2:
                        //注册
                        ReflectEvent.invokeEventRegister("xingyou");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when the analytics parsing above failed, because that JSONException is caught
        // and only printed.
        MLoginHandle.loginMyData(mContext, data, callback,realNameCallback);
    }

    public void realName(Context context,RealNameResultListener callback) {
        if (isChannelSDK()) {
            // Channel builds without a created platform API return without calling the callback.
            if (platformApi != null) {
                platformApi.realName(context,callback);
            }
        } else {
            // Non-channel builds open the channel's real-name screen; the outcome comes back
            // through realNameNotify.
            SdkManager.getInstance.getChannel().showRealName(mActivity);
        }

    }

    public void setRealNameCallback(RealNameResultListener callback) {
        realNameCallback = callback;
    }

    public void realNameNotify(boolean flag, JSONObject data) {
        // Results from the channel go to realResultCallback, which delivers them to
        // realNameCallback set by setRealNameCallback.
        realResultCallback(flag, data, new RealNameResultListener() {

            @Override
            public void onRealNameResult(String data) {


            }
        });
    }

    /**
     * @param flag 认证是否成功
     * @param data json
     */
    public void realResultCallback(boolean flag, JSONObject data, RealNameResultListener callback) {
        // A failed verification (flag false) produces no callback and no dialog.
        if (flag) {
            try {
                // auth_info is delivered to the game before fatigue_info is parsed, so a missing
                // or malformed fatigue_info still leaves the game notified but shows no dialog.
                auth_info = data.getString("auth_info");
                LogUtils.d("realResultCallback ---> auth_info: "+ auth_info);
                if (realNameCallback != null) {
                    realNameCallback.onRealNameResult(auth_info);
                }

                fatigue_info = data.getString("fatigue_info");
                // fatigue_info is itself a JSON string; for {"enter_game":false,"notice_msg":"m"}
                // the timer stops and an AntiDialog shows "m". A missing enter_game reads as false
                // and also shows the dialog.
                JSONObject fatigue_json = new JSONObject(fatigue_info);
                boolean enter_game = fatigue_json.optBoolean("enter_game");//是否显示弹窗
                String notice_msg =  fatigue_json.optString("notice_msg");
                if(!enter_game){
                    //防沉迷弹窗
                    TimerNewUtils.getInstance().stop(); //停止计时器
                    AntiDialog antiDialog = new AntiDialog(getInstance().reference.get(),notice_msg);
                    antiDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void startGame() {
        LogUtils.d("XYGameSDK ---> startGame");
        // Requires a non-empty stored login token; the equals check is what decides, and without a
        // token only a toast is shown.
        if(LoginDataConfig.getLoginToken(mContext) != "" && !LoginDataConfig.getLoginToken(mContext).equals("")) {  // 判断登录TM
            TimerNewUtils.getInstance().start();    //每次进入游戏都启动定时器
                // An age of 0 means no age is known; for a known age under 18 the timer is stopped
                // right after starting. For age 16 start then stop runs, for 0 or 25 the timer
                // keeps running.
                if (MLoginHandle.age != 0 && MLoginHandle.age < 18) {
                    TimerNewUtils.getInstance().stop(); // 小于18岁的全程无弹窗
                }
        }else{
            ToastUtils.show(mContext,"请在登录成功后再进入游戏");
        }
    }

    /**
     * Reports role creation to analytics, the server and the platform API in that order;
     * httpManager exists only after initSDKRequest, so calling this earlier throws a
     * NullPointerException.
     */
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        LogUtils.d("XYGameSDK ---> createRoleInfo");
        if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
            ReflectEvent.invokeEventCreateGameRole(roleInfo);
        }
        // roleInfoPost takes the report kind as a string: "create" here, "enter", "up_level" and
        // "update" in the methods below.
        httpManager.roleInfoPost("create",roleInfo);//上传数据
        if (platformApi != null) {
            platformApi.createRoleInfo(roleInfo);
        }
    }

    public void enterGameInfo(HashMap<String, String> roleInfo) {
        LogUtils.d("XYGameSDK ---> enterGameInfo");
        httpManager.roleInfoPost("enter",roleInfo);//上传数据
        if (platformApi != null) {
            platformApi.enterGameInfo(roleInfo);
        }
    }

    //角色升级上报
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        LogUtils.d("XYGameSDK ---> upgradeRoleInfo");
        if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
            ReflectEvent.invokeEventUpdateLevel(roleInfo);
        }

        // Same server report as role creation, tagged "up_level", followed by the platform API if
        // one exists.
        httpManager.roleInfoPost("up_level",roleInfo);//上传数据

        if (platformApi != null) {
            platformApi.upgradeRoleInfo(roleInfo);
        }
    }

    // 角色改名上报接口
    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        LogUtils.d("XYGameSDK ---> fixRoleNameInfo");
        httpManager.roleInfoPost("update",roleInfo);//上传数据
        if (platformApi != null) {
            platformApi.fixRoleNameInfo(roleInfo);
        }
    }


    /**
     * Starts a payment; payListener is stored first so payNotify can reach the game even when the
     * flow is routed through the channel.
     */
    public void pay(Context context, final MPayInfo payinfo, final XYResultListener callback) {
        LogUtils.d("XYGameSDK ---> pay");
        payListener = callback;
        isFirstGame = 1;
        // A second pay within 500 ms of the previous one is dropped silently, with no callback.
        if(!isQuickClick()){
             if (isChannelSDK()) {
                 // Unlike login, this does not create the platform API if it is missing.
                 platformApi.pay(context, payinfo, callback);
             }else{
                 XYEventManager.getInstance().setEvent(SDKConstant.EVENT_PAY_ENTER);

                 // While an earlier order request is still pending, further pay calls return
                 // silently.
                 if(isPay){
                     if(LoginDataConfig.getLoginToken(mContext) == "" || LoginDataConfig.getLoginToken(mContext).equals("")){
                         ToastUtils.show(mContext,"请在登录成功后再发起支付");
                         return;
                     }
                     isPay = false;
                     // An empty access token on the payment info is filled from the stored login
                     // token.
                     if(payinfo.getAccess_token() == "" || "".equals(payinfo.getAccess_token())){
                         payinfo.setAccess_token(LoginDataConfig.getLoginToken(mContext));
                     }
                     // Inside this branch isChannelSDK is false, which means usesdk is 100, so the
                     // order is always created here.
                     if(initParams.getUsesdk() == 100){ //当渠道包时，不获取订单号
                         createPayOrder(context, payinfo, callback);
                     }
                 }
             }
        }
    }

    /**
     * Requests a server order; on success it sends the order to the channel through payPlatform,
     * and on failure it reports to the callback with the server's code and message.
     */
    private void createPayOrder(Context context, final MPayInfo payinfo, final XYResultListener callback){
        httpManager.payOrderRequest(payinfo, new OpenCallBack() {
            @Override
            public void onFail(int errorCode, String msg) {
                // isPay is restored first in both callbacks, so a failed or malformed response
                // does not block later payments.
                isPay = true;
                LogUtils.d("my pay onFail");
                callback.onFail(errorCode,msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                isPay = true;
                // 200 continues to the channel, -999 shows the anti-addiction payment dialog
                // without calling the callback, and any other code shows a toast and fails with
                // 203.
                if(responseData.getCode() == 200) {
                    try {
                        JSONObject data = new JSONObject(responseData.getData());
                        String m_order_no = data.getString("m_order_no");
                        pay_way = data.getString("pay_way");
                        String orderNo = "";
                        // The server order number is used only when usesdk is 100; otherwise an
                        // empty order number is sent.
                        if(initParams.getUsesdk() == 100) {
                            orderNo = m_order_no;
                        }
                        LogUtils.d("my pay onSuccess="+orderNo);
                        // The wrapper reports the purchase to analytics with status "1" on failure
                        // and "0" on success, each after the game callback.
                        payPlatform(context,payinfo, orderNo, new XYResultListener() {
                            @Override
                            public void onFail(int errorCode, String msg) {
                                callback.onFail(errorCode,msg);
                                if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
                                    //上报支付失败
                                    ReflectEvent.invokeEventPurchase("gold", payinfo.getProductName(),
                                            payinfo.getProductId(), "1", "xingyou", "1",
                                            String.valueOf((int) (payinfo.getDmoney() * 100.0F)));
                                }
                            }

                            @Override
                            public void onSuccess(Bundle data) {
                                callback.onSuccess(data);
                                if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
                                    //上报支付成功
                                    ReflectEvent.invokeEventPurchase("gold", payinfo.getProductName(),
                                            payinfo.getProductId(), "1", "xingyou", "0",
                                            String.valueOf((int) (payinfo.getDmoney() * 100.0F)));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response missing m_order_no or pay_way fails the payment with 203.
                        callback.onFail(203, "支付异常");
                    }
                }else{
                    if (responseData.getCode() == -999){  //防沉迷
                        AntiPayDialog antiPayDialog = new AntiPayDialog(context, responseData.getMsg());
                        antiPayDialog.show();
                    }else{
                        ToastUtils.show(context, responseData.getMsg());
                        callback.onFail(203, responseData.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 接口
     */
    public void payPlatform(Context context,MPayInfo payinfo, String m_order_no, XYResultListener callback) {
        LogUtils.d("XYGameSDK --- > payPlatform");
        LogUtils.d("payPlatform --- pay_way --- " + pay_way);
        mActivity = (Activity) context;
        // payListener is replaced by the wrapper from createPayOrder. payNotify therefore reaches that
        // wrapper, which also reports the purchase event.
        payListener = callback;
        HashMap<String, String> map = new HashMap<>();
        // Seconds since the epoch: 1234567890123 ms becomes "1234567890".
        map.put("tm", System.currentTimeMillis()/1000 +"");  // 当前时间戳
        map.put("cchid", SDKDataConfig.getCCHID(context));
        map.put("appid", SDKDataConfig.getAppID(context));
        map.put("mdid", SDKDataConfig.getMDID(context));
        map.put("access_token", payinfo.getAccess_token());
        map.put("m_order_no", m_order_no);
        // The amount is sent as the float's string form, so 6.0 becomes "6.0", unlike the
        // hundredths used for analytics.
        map.put("order_amt", payinfo.getDmoney()+"");
        map.put("currency", "CNY");
        map.put("payment", pay_way);
        map.put("product_id", payinfo.getProductId());
        map.put("product_name", payinfo.getProductName());
        map.put("product_amount", payinfo.getProductNum()+"");
        map.put("product_desc", payinfo.getProductDesc());
        map.put("ext", payinfo.getDext());

        try {
            // The signature is computed over every entry added so far and "sign" is added
            // afterwards, so it never covers itself; if getKey throws, the map goes out without a
            // "sign" entry.
            String sign = httpUtils.getKey(map, context);
            LogUtils.d("XYGameSDK: payPlatform --- sign= "+ sign);
            map.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The map is turned into JSON for the channel; the result comes back through payNotify.
        SdkManager.getInstance.getChannel().pay(mActivity, GameUtils.mapforJson(map));
    }

    public void payNotify(int code, String msg) {
        // Code 0 is success with an empty Bundle; any other code fails with 203 and the channel's
        // message. payListener must have been set by pay or payPlatform before this runs.
        if (code == 0) {
            LogUtils.d("XYGameSDK --- 支付成功");
            payListener.onSuccess(new Bundle());
        } else {
            payListener.onFail(203,msg);
        }
    }

    /**
     * Switches accounts; quick repeats within 500 ms are ignored without a callback.
     */
    public void changeAccount(Context context, final XYResultListener callback) {
        LogUtils.d("XYGameSDK ---> changeAccount");
        this.changeAccountCallback = callback;

        this.mActivity = (Activity) context;
        if(!isQuickClick()){
            if(isChannelSDK()){
                platformApi.changeAccount(context, new XYResultListener() {
                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Bundle data) {
                        callback.onSuccess(data);
                    }
                });
            }else{
                // The non-channel path records the event, stops the timer, asks the channel to
                // switch and resets the per-session flags; the result arrives through
                // changeAccountNotify.
                XYEventManager.getInstance().setEvent(SDKConstant.EVENT_LOGIN_ENTER);
                TimerNewUtils.getInstance().stop();//关闭定时器
                SdkManager.getInstance.getChannel().switchAccount(mActivity);
                isFirstGame = 0;
                isStartGame = false;
            }
        }
    }

    public void changeAccountNotify(int code) {//回调成功
        LogUtils.d("XYGameSDK --- switchAccountNotify code: " + code);
        // The code is only logged; any code is treated as success for the stored callback.
        TimerNewUtils.getInstance().stop();//关闭定时器
        if(changeAccountCallback != null){
            LogUtils.d("主动切换用户成功");
            changeAccountCallback.onSuccess(new Bundle());
        }else{
            LogUtils.e("主动切换用户回调接口为空，无返回值");
        }
    }

    /**
     * Stops the timer, hides the float view and clears the cached login data before telling the
     * game, so its handler already sees a logged-out state.
     */
    public void backToLoginCallback() {
        TimerNewUtils.getInstance().stop();//关闭定时器
        //隐藏悬浮窗
        SdkManager.getInstance.getChannel().hideFloatView();
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        if(backLoginResultListener != null){//返回游戏onSuccess事件处理
            backLoginResultListener.onSuccess(new Bundle());
        }
    }

    // ---------------------------以下为各大监听--------------------------------------
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("XYGameSDK ---> onActivityResult");
        // Each lifecycle method here forwards to the platform API in channel builds, skipping it
        // if not yet created, or to the channel object with the stored activity otherwise.
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onActivityResult(requestCode, resultCode, data);
            }
        }else{
            SdkManager.getInstance.getChannel().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        LogUtils.d("XYGameSDK ---> onDestroy");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onDestroy();
            }
        }else {
            SdkManager.getInstance.getChannel().onDestroy(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtils.d("XYGameSDK ---> onNewIntent");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onNewIntent(intent);
            }
        }else{
            SdkManager.getInstance.getChannel().onNewIntent(mActivity, intent);
        }
    }

    public void onPause() {
        LogUtils.d("XYGameSDK ---> onPause");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onPause();
            }
        }else {
            SdkManager.getInstance.getChannel().onPause(mActivity);
            // Analytics pause and resume events are sent only in non-channel builds.
            if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
                ReflectEvent.invokeEventPause(mActivity);
            }
        }
    }

    public void onRestart() {
        LogUtils.d("XYGameSDK ---> onRestart");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onRestart();
            }
        }else {
            SdkManager.getInstance.getChannel().onRestart(mActivity);
        }

    }

    public void onResume() {
        LogUtils.d("XYGameSDK ---> onResume");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onResume();
            }
        }else {
            SdkManager.getInstance.getChannel().onResume(mActivity);
            if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
                ReflectEvent.invokeEventResume(mActivity);
            }
        }
    }

    public void onStart() {
        LogUtils.d("XYGameSDK ---> onStart");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onStart();
            }
        }else {
            SdkManager.getInstance.getChannel().onStart(mActivity);
        }
    }

    public void onStop() {
        LogUtils.d("XYGameSDK ---> onStop");
        if (isChannelSDK()) {
            if (platformApi != null) {
                platformApi.onStop();
            }
        }else {
            SdkManager.getInstance.getChannel().onStop(mActivity);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("XYGameSDK ---> onRequestPermissionsResult requestCode: " + requestCode);
        // 使用渠道隐私弹窗时不会创建权限帮助类
        if(mPermissionHelper != null) {
            mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (platformApi != null) {
            platformApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    /**
     * In channel builds the platform API must already exist; the non-channel result arrives
     * through exitGame.
     */
    public void exit(Context context, XYResultListener callback) {
        LogUtils.d("XYGameSDK ---> exit");
        exitResultListener = callback;
        mActivity = (Activity) context;
        if (isChannelSDK()) {
            platformApi.exit(context, new XYResultListener() {
                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                }

                @Override
                public void onSuccess(Bundle data) {
                    callback.onSuccess(data);
                }
            });
        } else {
            SdkManager.getInstance.getChannel().exit(mActivity);
        }
    }

    public void exitGame(int code) {//回调成功
        // Only code 0 is handled: the login token is cleared before the listener runs and the
        // timer is stopped after; other codes are ignored and exitResultListener is not called.
        if(code == 0){
            LoginDataConfig.setLoginToken(mContext, "");  //清空登录mTK
            exitResultListener.onSuccess(new Bundle());
            TimerNewUtils.getInstance().stop();   //停止计时器
        }
    }

    public void Advertising(Context context,String site_id,String adv_type,String isLoad,XYAdResultListener callback){
        LogUtils.d("XYGameSDK ---> Advertising");
        if (isChannelSDK()) {
            platformApi.Advertising(context,site_id,adv_type,isLoad,callback);
        }else{
            // Non-channel builds require a login token; otherwise only a toast is shown and the
            // callback is not called.
            if(LoginDataConfig.getLoginToken(context) == "" || LoginDataConfig.getLoginToken(context).equals("")){
                ToastUtils.show(context,"请登录之后再请求广告");
                return;
            }
            ReflectAd.invokeGameAdv(context,adv_type,isLoad,null,callback);
        }
    }

    public GetGameConfig getGameConfig() {
        // Null until initSDKRequest has run.
        return gameConfig;
    }


    /**
     * 权限（电话状态、存储)
     * 强制时：首次请求后超过24小时且缺少权限则再次请求
     * 非强制时：首次请求后超过30分钟则再次请求
     */
    public void applyPermission(){
        // A new helper is created on each call and kept so onRequestPermissionsResult can route
        // the system's answer to it.
        mPermissionHelper = new PermissionHelper((Activity) mContext, this);
        // permissionTime is the time of the first request, 0 if none was stored; isFirst becomes
        // true once applyPermission has finished at least once.
        long permissionTime = SDKDataConfig.getPermissionTM(mActivity); //权限弹窗时间
        boolean isFirst = SDKDataConfig.getFirstRequest(mActivity);
        // Forced mode: for a first request at T, a call at T+25h with a permission missing
        // requests again, while a call at T+2h goes straight to initAll. permissionTime is never
        // moved forward, so after 24 hours every launch re-requests while anything is missing.
        if(initParams.getIsForce().equals("1")){
            if(isFirst){
                LogUtils.d("applyPermission --- permissionTime: "+permissionTime);
                // 24*60*60*1000 is 86,400,000, which fits in an int before being subtracted from
                // the long time.
                if(System.currentTimeMillis() - (24*60*60*1000) > permissionTime && !hasPermissions()){  //超过24小时且缺少权限
                    // 需要动态权限
                    mPermissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                }else{
                    //不需要动态权限
                    initAll();
                }
            }else{  //尚未请求过
                LogUtils.d("applyPermission --- permissionTime1: "+permissionTime);
                // 需要动态权限
                mPermissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }

        }else{  //三十分钟，不用判断权限是否有过
            // Non-forced mode: the very first launch skips the request entirely; later launches
            // request again once 1,800,000 ms have passed since the first call, whatever the
            // current grants.
            if(isFirst){
                if(System.currentTimeMillis() - (30*60*1000) > permissionTime){  //30分钟
                    // 需要动态权限
                    mPermissionHelper.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                }else{  //30分钟内
                    initAll();
                }

            }else{  //尚未请求过
                initAll();
            }
        }
        // Only the first timestamp is kept, so every window above is measured from the first
        // request.
        if(permissionTime == 0){    //只记录第一次的时间
            SDKDataConfig.putPermissionTM(mActivity,System.currentTimeMillis());
        }
        // Written after the branch, so the first non-forced launch marks the flag and the next
        // launch can reach the 30-minute check.
        SDKDataConfig.putFirstRequest(mContext,true);
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code 100 identifies this SDK's permission request inside PermissionHelper.
        return 100;
    }

    @Override
    public void requestPermissionsSuccess() {
        //执行权限申请通过后的下一步
        LogUtils.d("XYGameSDK ---> requestPermissionsSuccess ---> initAll");
        // Granting continues initialization.
        initAll();
    }

    @Override
    public void requestPermissionsFail() {
        //执行权限申请被拒绝后的下一步
        LogUtils.d("XYGameSDK ---> requestPermissionsFail ---> initAll");
        // Denial also continues, so refusing permissions never blocks startup.
        initAll();
    }

    /**
     * Returns true only when all three phone-state and storage permissions are granted; one
     * missing permission makes it false.
     */
    public boolean hasPermissions() {

        String[] permissions = new String[] {Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        return mPermissionList.isEmpty();
    }


    /**
     * 初始化App  oaid
     */
    public void initAll() {
        // Starts the channel object in non-channel builds, registers the OAID library, then
        // reaches initSDKRequest on the UI thread along every path.
        if(!isChannelSDK()) {
            SdkManager.getInstance.getChannel().init(mActivity);
        }
        //注册获取 OAID
        DeviceIdentifier.register(mApplication);
        // With no stored OAID and no earlier attempt, the flag is set before fetching, so a later
        // launch whose stored OAID is still empty skips the lookup and goes straight to the init
        // request.
        if(TextUtils.isEmpty(SDKDataConfig.getOIAD(mActivity))){
            LogUtils.d("initAll --- 获取oaid");
            if(!SDKDataConfig.getIsGetOAID(mActivity)){
                SDKDataConfig.putIsGetOAID(mActivity,true);
                getOAID();
            }else{
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKRequest();
                    }
                });
            }
        }else{
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSDKRequest();
                }
            });
        }
    }

    //获取oaid
    public void getOAID() {
        // Success stores the OAID and failure stores an empty string; both then post
        // initSDKRequest to the UI thread, so initialization continues either way.
        DeviceID.getOAID(mActivity, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                LogUtils.d("oaid: "+result);
                SDKDataConfig.putOIAD(mContext,result);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKRequest();
                    }
                });

            }

            @Override
            public void onOAIDGetError(Exception error) {
                SDKDataConfig.putOIAD(mContext,"");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKRequest();
                    }
                });
            }
        });
    }

    /**
     * 初始化请求
     */
    final void initSDKRequest() {
        // httpManager is created here, which is why role reports, order creation and the update
        // check depend on this having run.
        httpManager = new HttpManager(mContext);
        gameConfig = MSDKInitManager.getInstance().getGameConfig(mContext,baseInitListener);

        // Without a network the settings dialog is shown, the init listener is not called and
        // initSuccess stays false.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            openSetting(mContext, baseInitListener);
        } else {
            MSDKInitManager.getInstance().init(mContext, appkey, initParams, new XYResultListener() {
                @Override
                public void onFail(int code, String msg) {
                    LogUtils.d("initAll --- 初始化失败");
                    initSuccess = false;
                    baseInitListener.onFail(code, msg);
                }

                @Override
                public void onSuccess(Bundle data) {
                    LogUtils.d("initAll --- 初始化成功");
                    // initSuccess is set before the game callback so a login started from inside
                    // onSuccess is accepted.
                    initSuccess = true;
                    baseInitListener.onSuccess(data);

                    // The simulator flag is "3" only for a detected emulator with no OAID; every
                    // other case stores "2".
                    if (DeviceUtils.isEmulator()) {
                        if(TextUtils.isEmpty(SDKDataConfig.getOIAD(mContext))){
                            SDKDataConfig.putIsSimulator(mContext,"3");
                            LogUtils.d("checkIsNotRealPhone---oiad为空---模拟器---模拟器---模拟器");
                        }else{
                            SDKDataConfig.putIsSimulator(mContext,"2");
                            LogUtils.d("checkIsNotRealPhone---oiad不为空---真机---真机---真机");
                        }
                    }else{
                        SDKDataConfig.putIsSimulator(mContext,"2");
                        LogUtils.d("checkIsNotRealPhone---真机---真机---真机---真机");
                    }

                    if (initParams.getIsOpen().equals("1")) {  //使用了第三方数据统计
                        ReflectEvent.invokeEventInit(mContext,initEvent,
                                SDKDataConfig.getDeviceID(mContext),SDKDataConfig.getMDID(mContext));
                    }

                    //初始化TK SDK
                    if(ApiUrl.XY_TK_ENABLE.equals("true")){
                        // The TK analytics SDK starts only when the XY_TK_ENABLE constant is the
                        // string "true".
                        initTKSDK(mContext);
                    }
                    // Channel builds create the platform API here if login or initSDK have not
                    // already created it.
                    if (isChannelSDK()) {
                        LogUtils.w("initPlatformSDK ---> 执行之前 mContext: " + mContext);
                        LogUtils.w("initSDKRequest ---> platformApi: " + platformApi);
                        if (platformApi == null) {
                            initPlatformSDK(baseInitListener);
                        }
                    } else { //广告
                        // Ad initialization and the update check run only in non-channel builds.
                        ReflectAd.invokeGameInit(mActivity,mContext,SDKDataConfig.getDeviceID(mContext));
                        checkApp();
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether a newer package exists; request failures are ignored and unparsable
     * data returns without action.
     */
    public void checkApp() {
        LogUtils.d("XYGameSDK ---> checkApp");
        httpManager.checkAppUpdate(new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                //不需要处理，未做回调
            }

            @Override
            public void onSuccess(ResponseData rd) {
                if (rd.getCode() == 200) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(rd.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    boolean update = data.optBoolean("update");
                    String update_desc = data.optString("update_desc");
                    String update_url = data.optString("update_url");
                    LogUtils.d("checkApp onSuccess --- update: " + update + ", update_desc: " + update_desc + ", update_url: " + update_url);
                    // A true "update" flag opens the download dialog with the server's description
                    // and URL; a missing flag reads as false.
                    if(update){
                        DownApkDialog downApkDialog = new DownApkDialog(mContext,update_desc,update_url);
                        downApkDialog.show();
                    }
                }
            }
        });
    }



    /**
     * 网络不可用时,弹框提示设置
     */
    public static void openSetting(final Context context, final XYResultListener baseInitListener) {
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick a
        // button; the context must be an Activity because both buttons finish it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("开启网络服务");
        builder.setMessage("网络链接存在异常，请检查网络连接！");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Settings are opened before the game activity finishes, so the user lands
                        // in the settings screen.
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        ((Activity) context).finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ((Activity)context).finish();
                    }
                });

        builder.show();
    }

    private void initTKSDK(Context context){
        // All TK settings come from ApiUrl constants; this is called only from initSDKRequest when
        // TK is enabled.
        ReflectTK.initTKSDK(context,ApiUrl.XY_TK_APP_ID, ApiUrl.XY_TK_SERVER_URL,
                ApiUrl.XY_TK_LOG, ApiUrl.XY_TK_DEBUG, ApiUrl.XY_TK_CHANNEL);
    }

    public void setUserId(String id){
        // This and the TK methods below pass straight to ReflectTK with no checks of their own, so
        // their effect before initTKSDK depends on ReflectTK.
        ReflectTK.setUserId(id);
    }

    /**
     * 获取TK设备id
     */
    public String getDistinctId(){
        return ReflectTK.getDistinctId();
    }

    /**
     * TK发送自定义事件
     */
    public void sendEvent(String type,String name, String id, JSONObject properties){
        ReflectTK.sendEvent(type,name,id,properties);
    }

    /**
     * TK设置超级属性
     */
    public void setSuperProperties(JSONObject properties){
        ReflectTK.setSuperProperties(properties);
    }

    /**
     * TK移除某个指定超级属性
     */
    public void unsetSuperProperty(String key){
         ReflectTK.unsetSuperProperty(key);
    }

    /**
     * TK清除超级属性
     */
    public void clearSuperProperties(){
        ReflectTK.clearSuperProperties();
    }

    /**
     * TK获取超级属性
     */
    public JSONObject getSuperProperties(){
        return ReflectTK.getSuperProperties();
    }

    /**
     *  设置动态公共属性方法
     */
    public void setDynamicSuperProperties(JSONObject properties){
        ReflectTK.setDynamicSuperProperties(properties);
    }

    /**
     * TK事件计时器
     */
    public void recordEventTime(String name, String id){
        ReflectTK.recordEventTime(name,id);
    }

    /**
     * 设置用户属性
     */
    public void userSet(String type , JSONObject properties){
        ReflectTK.userSet(type,properties);
    }

    /**
     * 重置用户属性
     */
    public void userUnset(String... keys){
        ReflectTK.userUnset(keys);
    }

    /**
     * 删除用户
     */
    public void userDelete(){
        ReflectTK.userDelete();
    }

    /**
     * 判断是否是渠道sdk
     */
    public boolean isChannelSDK() {
        // Any usesdk other than 100 means a channel build; initParams must have been set by
        // initApp or this throws a NullPointerException.
        return initParams.getUsesdk() != 100;
    }

    /**
     * 防止快速点击
     */
    public boolean isQuickClick() {
        // A call within 500 ms of the previous call counts as a quick click, and the time is
        // updated either way. Calls at 1000, 1300 and 1900 ms give false, true, false, while taps
        // every 400 ms stay blocked indefinitely.
        long timeMillis = System.currentTimeMillis();
        if (timeMillis - clickTime > 500) {
            clickTime = timeMillis;
            return false;
        }else {
            clickTime = timeMillis;
            return true;
        }
    }

    public void initPlatformSDK(final XYResultListener callback){
        synchronized (this){
            // The wrapper forwards failures as they are but replaces the success Bundle with an
            // empty one, so platform data does not reach this callback.
            platformApi = getPlatformSDK(mContext, new XYResultListener() {
                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);

                }
                @Override
                public void onSuccess(Bundle data) {
                    callback.onSuccess(new Bundle());
                }

            });
            LogUtils.w("initPlatformSDK ---> " + platformApi);
            // A back-to-login listener registered earlier is handed to the new platform API; one
            // registered later reaches only this class.
            if(backLoginResultListener != null){
                platformApi.setBackToLoginListener(backLoginResultListener);
            }
        }
    }

    public XYPlatformSDKInterface getPlatformSDK(Context context, final XYResultListener callback) {
        synchronized (this){
            // The platform implementation is loaded through ReflectQd and also kept in
            // platformSDK; the lock on this instance serializes creation with initPlatformSDK.
            platformSDK = ReflectQd.initXY(context,callback);
        }
        return platformSDK;
    }


}
