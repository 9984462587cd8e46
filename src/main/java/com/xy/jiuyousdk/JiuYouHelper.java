/*
 * Bridges the UC game SDK for SDK init, login, logout, payment, role reporting and exit. initApp
 * stores the game id and orientation; init registers sdkEventReceiver, keeps the activity and
 * JiuYouResultCallback, and initialises UCGameSdk. The SDK calls return no results; outcomes
 * arrive later through the receiver's @Subscribe methods, which forward them to mCallback or to
 * the listener saved by exit. Required order is initApp, then init (which assigns ucGameSdk,
 * dereferenced by login, pay, exit and onDestroy), and onDestroy at the end to unregister the
 * receiver.
 */
package com.xy.jiuyousdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JiuYouHelper {
    public static JiuYouHelper getInstance() {
        if(instance == null){
            synchronized (JiuYouHelper.class){
                if (instance == null){
                    instance = new JiuYouHelper();
                }
            }
        }
        return instance;
    }

    private static JiuYouHelper instance;
    protected Context mContext;

    protected Activity mActivity;
    protected XYResultListener exitResultListener;
    public String gameId = "";
    /**
     * Only 0 selects landscape in init; every other value, including the default 1, gives
     * portrait.
     */
    public int isLandScape = 1;
    public UCGameSdk ucGameSdk;
    protected JiuYouResultCallback mCallback;


    public void initApp(Application application, InitParams initParams) {
        // A missing or "0" gameId is only logged, and is stored as "0" for init's Integer.parseInt.
        if (initParams.getGameId() == null || initParams.getGameId().equals("0")) {
            LogUtils.d("JiuYouHelper ---> gameId未配置");
        }
        this.gameId = initParams.getGameId() == null ? "0" : initParams.getGameId();
        this.isLandScape = initParams.getLandScape();
    }

    private SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogUtils.d("jiuyouSDK init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            LogUtils.d("jiuyouSDK init fail: " + message);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The session id is passed on as a JSON string, e.g. sid "abc" gives {"sid":"abc"}.
            final JSONObject data = new JSONObject();
            try {
                data.put("sid", sid);
                mCallback.onLoginSuccess(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String message) {
            LogUtils.d("jiuyouSDK 登录失败: " + message);
            //登录失败
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            mCallback.onLogout();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            LogUtils.w("jiuyouSDK 切换账号失败");
        }

        @Subscribe(event = 15)
        private void onExit(String message) {
            // Exit is reported as success with an empty Bundle to the listener that exit stored.
            exitResultListener.onSuccess(new Bundle());
        }

        @Subscribe(event = 16)
        private void onExitCancel(String message) {
            // Cancelling exit is reported with code 203, the same code pay cancellation uses
            // below.
            exitResultListener.onFail(203, "取消退出");
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
            // Code 0 marks this handler's success; no other handler reports payment progress.
            mCallback.inBillingResult(0, "下单成功");
            LogUtils.d("jiuyouSDK pay succ orderInfo: " + info);
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            mCallback.inBillingResult(203, "支付取消");
            LogUtils.d("jiuyouSDK：页面关闭");
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            // An account switch request is passed to the game as a plain logout, like
            // onLogoutSucc.
            mCallback.onLogout();
        }
    };

    public void init(Activity activity, Context context, JiuYouResultCallback callback) {

        LogUtils.d("jiuyouSDK -- init -- activity: " + activity);

        this.mActivity = activity;
        this.mContext = context;
        this.mCallback = callback;

        // Registering before initSdk lets the receiver see the init result events.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);

        ucGameSdk = UCGameSdk.defaultSdk();
        // 创建相关参数对象
        ParamInfo gameParamInfo = new ParamInfo();
        // A non-numeric gameId throws NumberFormatException here, which is not caught; the "0"
        // fallback from initApp parses to 0.
        gameParamInfo.setGameId(Integer.parseInt(gameId));
        if (isLandScape == 0) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("game_had_request_permission", true);

        // Only a missing activity is caught and printed; whether init worked is known only through
        // the receiver's init handlers.
        try {
            ucGameSdk.initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * JiuYouSDK sdk login
     */
    public void login() {
        LogUtils.d("jiuyouSDK -- login -- mActivity: " + mActivity);
        try {
            // Login succeeds or fails asynchronously through the receiver; the try only covers the
            // SDK refusing the call outright.
            ucGameSdk.login(mActivity, null);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            LogUtils.w("jiuyouSDK: sdk activity is null");
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            LogUtils.w("jiuyouSDK: sdk init fail");
        }
    }

    /**
     * JiuYouSDK sdk logout
     */
    public void logout() {
        LogUtils.d("jiuyouSDK -- logout -- mActivity: " + mActivity);
        try {
            UCGameSdk.defaultSdk().logout(mActivity, null);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            LogUtils.w("jiuyouSDK: sdk init fail");
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            LogUtils.w("jiuyouSDK: sdk activity is null");
        }
    }

    /**
     * JiuYouSDK sdk pay
     *
     * @param info
     */
    public void pay(MPayInfo info, String payInfo) {
        try {
            // payInfo must be a JSON object with all seven string keys; if any is missing,
            // getString throws JSONException, which is caught, and no payment is started.
            JSONObject object = new JSONObject(payInfo);
            String callbackInfo = object.getString("callbackInfo");
            String notifyUrl = object.getString("notifyUrl");
            String amount = object.getString("amount");
            String cpOrderId = object.getString("cpOrderId");
            String accountId = object.getString("accountId");
            String signType = object.getString("signType");
            String sign = object.getString("sign");

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("callbackInfo", callbackInfo);// 自定义参数
            sdkParams.put("notifyUrl", notifyUrl);
            sdkParams.put("amount", amount);
            sdkParams.put("cpOrderId", cpOrderId);
            sdkParams.put("accountId", accountId);
            sdkParams.put("signType", signType);
            sdkParams.put("sign", sign);
            // Each value goes to the SDK unchanged under the same key name; amount stays a string.
            ucGameSdk.pay(mActivity, sdkParams);

        } catch (IllegalArgumentException e) {
            LogUtils.w("jiuyou: 传⼊参数错误异常处理");
        } catch (AliNotInitException e) {
            LogUtils.w("jiuyou: 未初始化或正在初始化时，异常处理");
        } catch (AliLackActivityException e) {
            LogUtils.w("jiuyou: activity为空，异常处理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * submit Role data
     */
    public void submitRoleData(HashMap<String, String> roleDataMap) {
        SDKParams data = new SDKParams();
        data.put("roleId", roleDataMap.get("roleId"));
        data.put("roleName", roleDataMap.get("roleName"));
        // Level and creation time are parsed to Long, e.g. "30" becomes 30L; a missing key throws
        // NullPointerException and a non-numeric value NumberFormatException, neither caught. Keys
        // are renamed: timeCreate to roleCTime, serverId to zoneId, serverName to zoneName.
        data.put("roleLevel", Long.valueOf(Objects.requireNonNull(roleDataMap.get("roleLevel"))));//注意接⼝，CP⾃⾏转成数值
        data.put("roleCTime", Long.valueOf(Objects.requireNonNull(roleDataMap.get("timeCreate"))));//注意接⼝，CP⾃⾏转成数值
        data.put("zoneId", roleDataMap.get("serverId"));
        data.put("zoneName", roleDataMap.get("serverName"));

        try {
            UCGameSdk.defaultSdk().submitRoleData(mActivity, data);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * JiuYouSDK sdk exit
     *
     * @param context
     * @param callback
     */
    public void exit(Context context, XYResultListener callback) {
        // The listener is saved before calling exit because the exit and exit-cancel handlers read
        // it when the SDK answers.
        exitResultListener = callback;
        try {
            ucGameSdk.exit(mActivity, null);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            LogUtils.w("sdk init fail");
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            LogUtils.w("sdk activity is null");
        }
    }

    public void onDestroy(){
        // Without this the SDK keeps a reference to the receiver; calling it before init throws,
        // as ucGameSdk is still null.
        ucGameSdk.unregisterSDKEventReceiver(sdkEventReceiver);
    }

}
