/*
 * Wraps the static TDAnalytics API behind a lazily created singleton and logs each call before
 * passing it on. initSDK builds the config, picks the mode from a string, initializes the SDK,
 * turns on auto tracking and stores the channel id as a super property. The other methods map
 * string type codes to the matching TDAnalytics call. An unknown type string is silently ignored.
 * A null type string throws NullPointerException, because each comparison calls equals on it.
 */
package com.jaldanix.collect.tksdk;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.model.TDFirstEventModel;
import cn.thinkingdata.analytics.model.TDOverWritableEventModel;
import cn.thinkingdata.analytics.model.TDUpdatableEventModel;

import com.xy.group.util.LogUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingSDKHelper {
    /**
     * Created on the first getInstance call; the class keeps no other state.
     */
    private static ThinkingSDKHelper instance;
    private static String TAG = ThinkingSDKHelper.class.getSimpleName();

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static ThinkingSDKHelper getInstance() {
        if (instance == null) {
            synchronized (ThinkingSDKHelper.class) {
                if (instance == null) {
                    instance = new ThinkingSDKHelper();
                }
            }
        }
        return instance;
    }

    public void clearSuperProperties() {
        LogUtils.d(TAG + " --- Thinking SDK clearSuperProperties");
        TDAnalytics.clearSuperProperties();
    }

    /**
     * Returns "" rather than a null or empty id; the SDK is queried up to three times on the
     * non-empty path.
     */
    public String getDistinctId() {
        if (TextUtils.isEmpty(TDAnalytics.getDistinctId())) {
            LogUtils.d(TAG + " --- Thinking SDK distinctId为空！！！！！");
            return "";
        }
        LogUtils.d(TAG + " --- Thinking SDK distinctId: " + TDAnalytics.getDistinctId());
        return TDAnalytics.getDistinctId();
    }

    public JSONObject getSuperProperties(){
        LogUtils.d(TAG + " --- Thinking SDK getSuperProperties: " + TDAnalytics.getSuperProperties());
        return TDAnalytics.getSuperProperties();
    }

    /**
     * debug must be non-null. Logging is switched before the config is built, so the flag is set
     * before init runs.
     */
    public void initSDK(Context context, String tkAppId, String tkUrl, boolean enable, String debug, String channelId) {
        LogUtils.d(TAG + " --- Thinking SDK initSDK appId: " + tkAppId + " te_server_url: " + tkUrl + " enable: " + enable + " debug: " + debug + " channelId: " + channelId);

        TDAnalytics.enableLog(enable);
        TDConfig tdConfig = TDConfig.getInstance(context, tkAppId, tkUrl);

        // An unrecognised debug string leaves the config's mode as it was.
        if (debug.equals("none")) {
            tdConfig.setMode(TDConfig.ModeEnum.NORMAL);
        } else if (debug.equals("debug")) {
            tdConfig.setMode(TDConfig.ModeEnum.DEBUG);
        } else if (debug.equals("debugOnly")) {
            tdConfig.setMode(TDConfig.ModeEnum.DEBUG_ONLY);
        }

        // Initialization comes before enabling auto tracking and setting super properties, which
        // both act on the initialized SDK.
        TDAnalytics.init(tdConfig);
        // bit mask of all auto-track event types
        TDAnalytics.enableAutoTrack(63);

        try {
            // With a null channelId, put removes the key, so the object stays empty.
            JSONObject superProperties = new JSONObject();
            superProperties.put("channel_id", channelId);
            TDAnalytics.setSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "start" starts the SDK timer for eventName. A later "end" with the same name tracks the
     * event, so the tracked event carries the time since start.
     */
    public void recordEventTime(String eventType, String eventName) {
        LogUtils.d(TAG + " --- Thinking SDK recordEventTime -- eventType: " + eventType + " eventName: " + eventName);

        if (eventType.equals("start")) {
            TDAnalytics.timeEvent(eventName);
        } else if (eventType.equals("end")) {
            TDAnalytics.track(eventName);
        }
    }

    /**
     * "firstEvent" wraps the data in a first-event model. "updateEvent" and "overridesEvent" also
     * pass eventId, which identifies the record to update or overwrite. "generalEvent" tracks
     * eventName with jsonObject directly.
     */
    public void sendEvent(String eventType, String eventName, String eventId, JSONObject jsonObject) {
        LogUtils.d(TAG + " --- Thinking SDK sendEvent eventType: " + eventType + " eventName: " + eventName + " eventId: " + eventId + " jsonObject: " + jsonObject);

        if (eventType.equals("generalEvent")) {
            TDAnalytics.track(eventName, jsonObject);
        } else if (eventType.equals("firstEvent")) {
            TDAnalytics.track(new TDFirstEventModel(eventName, jsonObject));
        } else if (eventType.equals("updateEvent")) {
            TDAnalytics.track(new TDUpdatableEventModel(eventName, jsonObject, eventId));
        } else if (eventType.equals("overridesEvent")) {
            TDAnalytics.track(new TDOverWritableEventModel(eventName, jsonObject, eventId));
        }
    }

    /**
     * The handler captures this exact object and returns it every time the SDK asks for dynamic
     * properties.
     */
    public void setDynamicSuperProperties(final JSONObject jsonObject) {
        LogUtils.d(TAG + " --- Thinking SDK setDynamicSuperProperties --- jsonObject: " + jsonObject);

        TDAnalytics.setDynamicSuperProperties(new TDAnalytics.TDDynamicSuperPropertiesHandler() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                return jsonObject;
            }
        });
    }

    public void setLoginId(String id) {
        LogUtils.d(TAG + " --- Thinking SDK setLoginId");
        // 登陆
        TDAnalytics.login(id);
    }

    public void setSuperProperties(JSONObject jsonObject) {
        LogUtils.d(TAG + " --- Thinking SDK setSuperProperties --- jsonObject: " + jsonObject);
        TDAnalytics.setSuperProperties(jsonObject);
    }

    public void unsetSuperProperty(String key) {
        LogUtils.d(TAG + " --- Thinking SDK unsetSuperProperty -- key: " + key);
        TDAnalytics.unsetSuperProperty(key);
    }

    public void userDelete() {
        LogUtils.d(TAG + " --- Thinking SDK userDelete");
        TDAnalytics.userDelete();
    }

    /**
     * eventType selects the user-property operation: set, set once, add to numbers, append to
     * lists, or append only new list items. Any other value does nothing.
     */
    public void userSet(String eventType, JSONObject jsonObject) {
        LogUtils.d(TAG + " --- Thinking SDK userSet -- eventType: " + eventType + " jsonObject: " + jsonObject);

        if (eventType.equals("userSet")) {
            TDAnalytics.userSet(jsonObject);
        } else if (eventType.equals("userSetOnce")) {
            TDAnalytics.userSetOnce(jsonObject);
        } else if (eventType.equals("userAdd")) {
            TDAnalytics.userAdd(jsonObject);
        } else if (eventType.equals("userAppend")) {
            TDAnalytics.userAppend(jsonObject);
        } else if (eventType.equals("userUniqAppend")) {
            TDAnalytics.userUniqAppend(jsonObject);
        }
    }

    public void userUnset(String... strings) {
        // Arrays.toString makes the log list every name instead of the array's identity.
        LogUtils.d(TAG + " --- Thinking SDK userUnset strings: " + Arrays.toString(strings));
        TDAnalytics.userUnset(strings);
    }
}
