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

    public static String login_auth_info;
    public static int age;


    /**
     * 处理登录结果并做登录缓存
     */
    public static void loginData(Context context, ResponseData data, XYResultListener mLoginManagerHandler, MLoginListener mMLoginListener) {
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


                    if (mLoginManagerHandler != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("login_token", json.getString("access_token"));
                        bundle.putString("login_uinfo", json.getString("uinfo"));
                        GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                        bundle.putString("cchid", gameConfig.getCchid());
                        bundle.putString("appid", gameConfig.getAppid());
                        bundle.putString("mdid", gameConfig.getMdid());
                        LogUtils.w("MLoginHandle--->" + bundle.keySet());
                        mLoginManagerHandler.onSuccess(bundle);
                    }

                    LogUtils.d("MLoginHandle ---> jsonCLogin login_info: " + jsonCLogin.optString("login_info"));
                    BaseCache.CACHE.put("account_userinfo", jsonCLogin.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mLoginManagerHandler != null) {
                        mLoginManagerHandler.onFail(203, "服务器返回值错误");
                    }
                }
            } else {
                if (mLoginManagerHandler != null) {
                    mLoginManagerHandler.onFail(203, data.getMsg());
                }
                ToastUtils.show(context, data.getMsg());
            }
        } else {
            if (mLoginManagerHandler != null) {
                mLoginManagerHandler.onFail(203, "服务器返回值错误");
            }
            ToastUtils.show(context, "服务器返回值错误");
        }
    }

    /**
     * 解析登录返回的json，保存token和用户信息，处理防沉迷与实名结果
     */
    public static void loginMyData(Context context, String result, XYResultListener mLoginManagerHandler, RealNameResultListener mMLoginListener) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonObject = null;
            try {
                String s = json.getString("uinfo");
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                JSONObject jsonObject1 = json.optJSONObject("fatigue_info");
                boolean enter_game = jsonObject1.optBoolean("enter_game");
                String notice_msg = jsonObject1.optString("notice_msg");
                XYConstant.ENTER_GAME = enter_game;
                XYConstant.NOTICE_MSG = notice_msg;
                LogUtils.w("enter_game=" + enter_game + "/notice_msg=" + notice_msg);
                if (!enter_game) {

                    new AntiDialog(XYGameSDK.getInstance().reference.get(),notice_msg).show();


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            jsonObject.put("access_token", json.getString("access_token"));
            //保存token 和 user uinfo
            LoginDataConfig.setLoginToken(context, json.getString("access_token"));
            LoginDataConfig.setLoginUinfo(context, jsonObject.toString());
            BaseCache.CACHE.put("account_userinfo", jsonObject.toString());

            if (mLoginManagerHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("login_token", jsonObject.getString("access_token"));
                bundle.putString("login_uinfo", json.getString("uinfo"));
                GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                bundle.putString("cchid", gameConfig.getCchid());
                bundle.putString("appid", gameConfig.getAppid());
                bundle.putString("mdid", gameConfig.getMdid());
                LogUtils.w("MLoginHandle--->" + bundle.keySet());
                mLoginManagerHandler.onSuccess(bundle);
            }

            age = 0;
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                login_auth_info = jsonObject1.getString("auth_info");
                JSONObject jsonObject2 = new JSONObject(login_auth_info);
                age = jsonObject2.getInt("age");
                LogUtils.d("loginGameSuccessCallback ---> age: " + age);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d("loginGameSuccessCallback ---> login_auth_info: " + login_auth_info);
            if (age != 0 && mMLoginListener != null) {
                mMLoginListener.onRealNameResult(login_auth_info);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (mLoginManagerHandler != null) {
                mLoginManagerHandler.onFail(203, "服务器返回值错误");
            }
        }
    }

}
