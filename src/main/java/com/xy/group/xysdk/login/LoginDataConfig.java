/*
 * Stores the SDK's login state as static accessors over SharePrefController, all in the shared
 * preferences file xygame_prefs. It keeps the access token, user info, user name, account name and
 * password, user type, user id and a save-image switch. Every getter returns an empty string when
 * nothing is stored, or false for the switch, and every setter overwrites the one key it owns.
 * Only the account password goes through AESUtil, keyed by EncodeUtil.getSecretKey, so the stored
 * text differs from the value passed in and returned.
 */
package com.xy.group.xysdk.login;

import android.content.Context;

import com.xy.group.util.AESUtil;
import com.xy.group.util.EncodeUtil;
import com.xy.group.util.SharePrefController;

/**
 * 用户登录模块  本地数据·仓储
 */
public class LoginDataConfig extends SharePrefController {

    /**
     * MLoginHandle writes this after a successful login; an empty string means no token has been
     * saved yet.
     */
    public static String getLoginToken(Context context) {//用户登录Token
        return getStringData("xygame_prefs", context, "login_token", "");
    }

    public static void setLoginToken(Context context, String value) {
        putStringData("xygame_prefs", context, "login_token", value);
    }

    public static String getLoginUinfo(Context context) {//用户登录成功时返回的用户信息
        return getStringData("xygame_prefs", context, "login_uinfo", "");
    }

    public static void setLoginUinfo(Context context, String value) {
        putStringData("xygame_prefs", context, "login_uinfo", value);
    }

    public static String getLoginUname(Context context) {//获取xy帐号登录的用户名
        return getStringData("xygame_prefs", context, "login_username", "");
    }

    public static void setLoginUname(Context context, String value) {
        putStringData("xygame_prefs", context, "login_username", value);
    }

    public static String getAccountUname(Context context) {//保存切换账号的用户名
        return getStringData("xygame_prefs", context, "user_accountname", "");
    }

    public static void setAccountUname(Context context, String value) {
        putStringData("xygame_prefs", context, "user_accountname", value);
    }

    public static String getAccountPwd(Context context) {//保存切换账号的用密码
        // Decrypts the stored text with the same key that setAccountPwd uses to encrypt it, so
        // only values written through setAccountPwd round-trip here.
        return AESUtil.decrypt(EncodeUtil.getSecretKey(context), getStringData("xygame_prefs", context, "user_accountpwd", ""));
    }

    public static void setAccountPwd(Context context, String value) {
        putStringData("xygame_prefs", context, "user_accountpwd", AESUtil.encrypt(EncodeUtil.getSecretKey(context), value));
    }


    public static String getLoginUtype(Context context) {//获取当前登录的用户类型
        return getStringData("xygame_prefs", context, "login_utype", "");
    }

    public static void setLoginUtype(Context context, String value) {
        putStringData("xygame_prefs", context, "login_utype", value);
    }

    //获取当前登录的用户uid
    public static String getLoginUid(Context context) {
        return getStringData("xygame_prefs", context, "login_userid", "");
    }

    public static void setLoginUid(Context context, String value) {
        putStringData("xygame_prefs", context, "login_userid", value);
    }


    public static boolean getIsImgSave(Context context ) {//保存的开关形象默认为不保存
        return getBooleanData("xygame_prefs", context, "save_img", false);
    }

    public static void setIsImgSave(Context context, Boolean b) {
        putBooleanData("xygame_prefs", context, "save_img", b);
    }
}
