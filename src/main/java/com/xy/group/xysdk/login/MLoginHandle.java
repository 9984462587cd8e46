/*
 * Turns a server login response into stored state and listener callbacks. Both entry points parse
 * JSON, save the token and user info through LoginDataConfig and cache user info in BaseCache
 * under account_userinfo. They then pass the listener a Bundle with the token, the user info and
 * the cchid, appid and mdid from XYGameSDK's GetGameConfig. loginData reports non-200 codes or
 * parse errors as onFail(203, …). loginMyData also sets the fatigue flags in XYConstant, may show
 * an AntiDialog and reports the real-name result kept in the static fields.
 */
package com.xy.group.xysdk.login;

import android.content.Context;
import android.os.Bundle;

import com.xy.group.XYGameSDK;
import com.xy.group.config.XYConstant;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ResponseData;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.AntiDialog;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.GetGameConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录处理类
 */
public class MLoginHandle {

    /**
     * Raw auth_info string from the latest loginMyData call; it is not cleared when a later
     * response has no auth_info.
     */
    public static String login_auth_info;
    /**
     * Age parsed from auth_info; it is reset to 0 before each parse, so 0 means the age is unknown
     * or absent.
     */
    public static int age;


    /**
     * 处理登录结果并做登录缓存
     */
    public static void loginData(Context context, ResponseData data, XYResultListener loginListener, MLoginListener mLoginListener) {
        // Collects access_token and the uinfo string under login_info, and is cached only after
        // every read from the response has succeeded.
        JSONObject jsonCLogin = new JSONObject();
        if (data != null) {
            if (data.getCode() == 200) {

                //保存token 和 user uinfo
                try {
                    LogUtils.w("login uinfo ===> received");
                    JSONObject json = new JSONObject(data.getData());
                    LoginDataConfig.setLoginToken(context, json.getString("access_token"));
                    LoginDataConfig.setLoginUinfo(context, json.getString("uinfo"));
                    jsonCLogin.put("access_token", json.getString("access_token"));
                    jsonCLogin.put("login_info", json.getString("uinfo"));


                    if (loginListener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("login_token", json.getString("access_token"));
                        bundle.putString("login_uinfo", json.getString("uinfo"));
                        GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                        bundle.putString("cchid", gameConfig.getCchid());
                        bundle.putString("appid", gameConfig.getAppid());
                        bundle.putString("mdid", gameConfig.getMdid());
                        LogUtils.w("MLoginHandle--->" + bundle.keySet());
                        loginListener.onSuccess(bundle);
                    }

                    LogUtils.d("MLoginHandle ---> jsonCLogin login_info: " + jsonCLogin.optString("login_info"));
                    // This runs after onSuccess, so a listener that reads BaseCache inside
                    // onSuccess sees only an earlier entry, if there is one.
                    BaseCache.CACHE.put("account_userinfo", jsonCLogin.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginListener != null) {
                        loginListener.onFail(203, "服务器返回值错误");
                    }
                }
            } else {
                if (loginListener != null) {
                    loginListener.onFail(203, data.getMsg());
                }
                // For a non-200 code, the server message goes both to the listener and to a toast.
                ToastUtils.show(context, data.getMsg());
            }
        } else {
            if (loginListener != null) {
                loginListener.onFail(203, "服务器返回值错误");
            }
            ToastUtils.show(context, "服务器返回值错误");
        }
    }

    /**
     * 解析登录返回的json，保存token和用户信息，处理防沉迷与实名结果
     */
    public static void loginMyData(Context context, String result, XYResultListener loginListener, RealNameResultListener realNameListener) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject uinfo = null;
            try {
                uinfo = new JSONObject(json.getString("uinfo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Fatigue handling has its own try block, so a missing fatigue_info object or a
            // failing dialog is only logged and the login goes on.
            try {
                JSONObject fatigueInfo = json.optJSONObject("fatigue_info");
                boolean enter_game = fatigueInfo.optBoolean("enter_game");
                String notice_msg = fatigueInfo.optString("notice_msg");
                XYConstant.ENTER_GAME = enter_game;
                XYConstant.NOTICE_MSG = notice_msg;
                LogUtils.w("enter_game=" + enter_game + "/notice_msg=" + notice_msg);
                if (!enter_game) {

                    new AntiDialog(XYGameSDK.getInstance().reference.get(),notice_msg).show();


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The token is copied into uinfo, so the stored and cached user info include
            // access_token, while the Bundle's login_uinfo below keeps the original uinfo string
            // without it.
            uinfo.put("access_token", json.getString("access_token"));
            //保存token 和 user uinfo
            LoginDataConfig.setLoginToken(context, json.getString("access_token"));
            LoginDataConfig.setLoginUinfo(context, uinfo.toString());
            BaseCache.CACHE.put("account_userinfo", uinfo.toString());

            if (loginListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("login_token", uinfo.getString("access_token"));
                bundle.putString("login_uinfo", json.getString("uinfo"));
                GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                bundle.putString("cchid", gameConfig.getCchid());
                bundle.putString("appid", gameConfig.getAppid());
                bundle.putString("mdid", gameConfig.getMdid());
                LogUtils.w("MLoginHandle--->" + bundle.keySet());
                loginListener.onSuccess(bundle);
            }

            // Example: auth_info of {"age":20} sets age to 20 and fires the real-name callback
            // after onSuccess. A missing auth_info or age key leaves age at 0 and skips the
            // callback.
            age = 0;
            try {
                JSONObject resultJson = new JSONObject(result);
                login_auth_info = resultJson.getString("auth_info");
                JSONObject authInfo = new JSONObject(login_auth_info);
                age = authInfo.getInt("age");
                LogUtils.d("loginGameSuccessCallback ---> age: " + age);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d("loginGameSuccessCallback ---> login_auth_info: " + login_auth_info);
            if (age != 0 && realNameListener != null) {
                realNameListener.onRealNameResult(login_auth_info);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (loginListener != null) {
                loginListener.onFail(203, "服务器返回值错误");
            }
        }
    }

}
