/*
 * Static accessors over the "xygame_prefs" preference file, used by every method here. Each
 * preference key has its own getter or setter, most of them in pairs. String reads default to
 * empty, except login_cdata, which defaults to "0". The long read defaults to 0 and the boolean
 * reads default to false. SDKOaidConfig writes the same "oiad" key, so values put there are read
 * back through getOIAD.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.SharePrefController;

public class SDKDataConfig extends SharePrefController {
    public static String getAppID(Context context) {
        // Written by putAppId. MSDKInitManager copies this value into InitParams when usesdk is
        // 100.
        return getStringData("xygame_prefs", context, "appid", "");
    }

    public static String getAppKey(Context context) {
        return getStringData("xygame_prefs", context, "appkey", "");
    }

    public static String getOIAD(Context context) {
        // MSDKInitManager reads this key to decide whether the device ID comes from the OAID or
        // from a random string.
        return getStringData("xygame_prefs", context, "oiad", "");
    }
    
    public static String getCCHID(Context context) {
        return getStringData("xygame_prefs", context, "cchid", "");
    }

    public static String getCdata(Context context) {
        // Defaults to "0" rather than empty, so a missing value reads as the not-logged-in marker
        // that setCdata would otherwise store.
        return getStringData("xygame_prefs", context, "login_cdata", "0");
    }

    public static String getDeviceID(Context context) {
        // Holds the lowercase MD5 hex that MSDKInitManager writes once. While it is non-empty, no
        // new ID is generated.
        return getStringData("xygame_prefs", context, "dev", "");
    }

    public static String getDeviceIMEI(Context context) {
        // MSDKInitManager fills this only while it is empty, so the first IMEI obtained stays
        // stored.
        return getStringData("xygame_prefs", context, "device_imei", "");
    }

    public static String getDeviceMac(Context context) { return getStringData("xygame_prefs", context, "device_mac", ""); }

    public static String getMDID(Context context) {
        return getStringData("xygame_prefs", context, "mdid", "");
    }

    public static void putAppId(Context context, String value) {
        putStringData("xygame_prefs", context, "appid", value);
    }

    public static void putAppKey(Context context, String value) {
        putStringData("xygame_prefs", context, "appkey", value);
    }
    public static void putOIAD(Context context, String value) {
        putStringData("xygame_prefs", context, "oiad", value);
    }
    public static void putCCHID(Context context, String value) {
        putStringData("xygame_prefs", context, "cchid", value);
    }

    public static void putDeviceID(Context context, String value) {
        // Overwrites unconditionally. The write-once rule for the device ID lives in
        // MSDKInitManager, not here.
        putStringData("xygame_prefs", context, "dev", value);
    }

    public static void putDeviceIMEI(Context context, String value) {
        putStringData("xygame_prefs", context, "device_imei", value);
    }

    public static void putDeviceMac(Context context, String value) { putStringData("xygame_prefs", context, "device_mac", value); }

    public static void putMDID(Context context, String value) {
        putStringData("xygame_prefs", context, "mdid", value);
    }
    public static void setCdata(Context context, String value) {//标记游戏是否登录
        putStringData("xygame_prefs", context, "login_cdata", value);
    }
    public static void putGoogleAdId(Context context, String value){
        // Written from a background thread in MSDKInitManager, so a read right after startup may
        // still return empty.
        putStringData("xygame_prefs",context,"google_id",value);
    }
    public static String getGoogleAdId(Context context){
        return getStringData("xygame_prefs", context, "google_id", "");
    }
    public static void putAndroidId(Context context, String value){
        putStringData("xygame_prefs",context,"android_id",value);
    }
    public static String getAndroidId(Context context){
        // MSDKInitManager fills this only when it is empty, so later launches keep the first
        // value.
        return getStringData("xygame_prefs", context, "android_id", "");
    }
    public static void putOutIp(Context context, String value){
        putStringData("xygame_prefs",context,"out_ip",value);
    }
    public static String getOutIp(Context context){
        return getStringData("xygame_prefs", context, "out_ip", "");
    }
    public static void putPermissionTM(Context context,long time){
    	// Stored as a primitive long. The getter returns it boxed, with 0 when it was never set.
    	putLongData("xygame_prefs", context, "permission_tm", time);
    }
    public static Long getPermissionTM(Context context){
    	return getLongData("xygame_prefs", context, "permission_tm", 0L);
    }
    public static void putFirstRequest(Context context,boolean flag){
    	putBooleanData("xygame_prefs", context, "first_request", flag);
    }
    public static boolean getFirstRequest(Context context){
        // Reads false until putFirstRequest has stored a value.
        return getBooleanData("xygame_prefs", context, "first_request", false);
    }
    //是模拟器情形
    public static void putIsSimulator(Context context, String value){
        putStringData("xygame_prefs",context,"simulator",value);
    }
    public static String getIsSimulator(Context context){
        // Kept as a string, not a boolean, so empty means nothing has been recorded yet.
        return getStringData("xygame_prefs", context, "simulator", "");
    }
    public static void putIsGetOAID(Context context, boolean flag){
        putBooleanData("xygame_prefs", context, "isGet", flag);
    }
    public static boolean getIsGetOAID(Context context){
        // Shares its defaults with the other boolean keys: false until set, under the key "isGet".
        return getBooleanData("xygame_prefs", context, "isGet", false);
    }
}
