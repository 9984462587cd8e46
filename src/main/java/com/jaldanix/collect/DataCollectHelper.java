/*
 * Static facade that forwards analytics calls to the ThinkingSDKHelper singleton, so callers never
 * handle an instance. Apart from logging the init arguments, each method only delegates. initTKSDK
 * should run first, because it is the only call that initializes the underlying SDK.
 */
package com.jaldanix.collect;

import android.content.Context;

import com.jaldanix.collect.tksdk.ThinkingSDKHelper;
import com.xy.group.util.LogUtils;

import org.json.JSONObject;

public class DataCollectHelper {
    private static String TAG = DataCollectHelper.class.getSimpleName();

    public static void clearSuperProperties() {
        ThinkingSDKHelper.getInstance().clearSuperProperties();
    }

    public static String getDistinctId() {
        return ThinkingSDKHelper.getInstance().getDistinctId();
    }

    public static JSONObject getSuperProperties() {
        return ThinkingSDKHelper.getInstance().getSuperProperties();
    }

    /**
     * debug selects the SDK mode: "none", "debug" or "debugOnly"; any other value leaves the mode
     * unchanged. enable switches SDK logging, and channelId is registered as a super property.
     */
    public static void initTKSDK(Context context, String tkAppId, String tkUrl, boolean enable, String debug, String channelId) {
        LogUtils.d(TAG + "--- tkappid: " + tkAppId + ", tkurl: " + tkUrl + ", enable: " + enable + ", debug: " + debug + ", channelId: " + channelId);
        ThinkingSDKHelper.getInstance().initSDK(context, tkAppId, tkUrl, enable, debug, channelId);
    }

    /**
     * A "start" type begins timing eventName, and a later "end" tracks that same name; any other
     * type is ignored.
     */
    public static void recordEventTime(String eventType, String eventName) {
        ThinkingSDKHelper.getInstance().recordEventTime(eventType, eventName);
    }

    /**
     * eventId matters only for the "updateEvent" and "overridesEvent" types; "generalEvent" and
     * "firstEvent" ignore it.
     */
    public static void sendEvent(String eventType, String eventName, String eventId, JSONObject jsonObject) {
        ThinkingSDKHelper.getInstance().sendEvent(eventType, eventName, eventId, jsonObject);
    }

    public static void setDynamicSuperProperties(JSONObject jsonObject) {
        ThinkingSDKHelper.getInstance().setDynamicSuperProperties(jsonObject);
    }

    public static void setSuperProperties(JSONObject jsonObject) {
        ThinkingSDKHelper.getInstance().setSuperProperties(jsonObject);
    }

    /**
     * Maps to the SDK's login call, which sets the account id for later events.
     */
    public static void setUserId(String id) {
        ThinkingSDKHelper.getInstance().setLoginId(id);
    }

    public static void unsetSuperProperty(String key) {
        ThinkingSDKHelper.getInstance().unsetSuperProperty(key);
    }

    public static void userDelete() {
        ThinkingSDKHelper.getInstance().userDelete();
    }

    public static void userSet(String eventType, JSONObject jsonObject) {
        ThinkingSDKHelper.getInstance().userSet(eventType, jsonObject);
    }

    /**
     * Each string is a user-property name to remove.
     */
    public static void userUnset(String... strings) {
        ThinkingSDKHelper.getInstance().userUnset(strings);
    }
}
