/*
 * Replacement for the ThinkingData analytics SDK (not served here): keeps a random distinct id, the login id, the super and
 * dynamic super properties and the timed events, and sends each event or user operation as one
 * JSON object to the server URL of the config. Nothing is sent before init.
 */
package cn.thinkingdata.analytics;

import android.util.Log;

import cn.thinkingdata.analytics.model.TDEventModel;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TDAnalytics {
    public interface TDDynamicSuperPropertiesHandler {
        JSONObject getDynamicSuperProperties();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static TDConfig config;
    private static boolean log;
    /**
     * The distinct id here is a new random id in every process, while the ThinkingData SDK keeps
     * its random distinct id on the device, so it stays the same across launches.
     */
    private static final String distinctId = UUID.randomUUID().toString();
    private static String accountId;
    private static JSONObject superProperties = new JSONObject();
    private static TDDynamicSuperPropertiesHandler dynamicHandler;
    private static final Map<String, Long> timedEvents = new ConcurrentHashMap<>();

    public static void enableLog(boolean enable) {
        log = enable;
    }

    public static void init(TDConfig tdConfig) {
        config = tdConfig;
    }

    /** Automatic app events (install, start, end ...) are not collected by this replacement. */
    public static void enableAutoTrack(int types) {
    }

    public static String getDistinctId() {
        return distinctId;
    }

    public static void login(String id) {
        accountId = id;
    }

    public static synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public static synchronized void unsetSuperProperty(String key) {
        superProperties.remove(key);
    }

    public static synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public static synchronized JSONObject getSuperProperties() {
        try {
            return new JSONObject(superProperties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void setDynamicSuperProperties(TDDynamicSuperPropertiesHandler handler) {
        dynamicHandler = handler;
    }

    public static void timeEvent(String eventName) {
        timedEvents.put(eventName, System.currentTimeMillis());
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    public static void track(String eventName, JSONObject properties) {
        send("track", eventName, eventProperties(eventName, properties), null);
    }

    public static void track(TDEventModel model) {
        send(model.type, model.eventName, eventProperties(model.eventName, model.properties), model.eventId);
    }

    public static void userSet(JSONObject properties) {
        send("user_set", null, properties, null);
    }

    public static void userSetOnce(JSONObject properties) {
        send("user_setOnce", null, properties, null);
    }

    public static void userAdd(JSONObject properties) {
        send("user_add", null, properties, null);
    }

    public static void userAppend(JSONObject properties) {
        send("user_append", null, properties, null);
    }

    public static void userUniqAppend(JSONObject properties) {
        send("user_uniq_append", null, properties, null);
    }

    public static void userUnset(String... keys) {
        JSONObject properties = new JSONObject();
        try {
            for (String key : keys) {
                properties.put(key, 0);
            }
        } catch (JSONException ignored) {
        }
        send("user_unset", null, properties, null);
    }

    public static void userDelete() {
        send("user_del", null, new JSONObject(), null);
    }

    /**
     * Only the super and dynamic super properties are merged in here, while the ThinkingData SDK
     * also adds its preset properties, such as the OS, device id and app version, to every event.
     */
    private static synchronized JSONObject eventProperties(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicHandler != null) {
            merge(all, dynamicHandler.getDynamicSuperProperties());
        }
        merge(all, properties);
        Long start = timedEvents.remove(eventName);
        if (start != null) {
            try {
                all.put("#duration", (System.currentTimeMillis() - start) / 1000.0);
            } catch (JSONException ignored) {
            }
        }
        return all;
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    private static void send(String type, String eventName, JSONObject properties, String eventId) {
        if (config == null) {
            return;
        }
        final JSONObject event = new JSONObject();
        try {
            event.put("#app_id", config.appId).put("#type", type).put("#distinct_id", distinctId)
                    .put("#time", System.currentTimeMillis()).put("#mode", config.mode.name())
                    .put("properties", properties == null ? new JSONObject() : properties);
            event.putOpt("#event_name", eventName).putOpt("#account_id", accountId).putOpt("#event_id", eventId);
        } catch (JSONException e) {
            return;
        }
        if (log) {
            Log.d("ThinkingAnalytics", event.toString());
        }
        // Each event is posted at once and dropped if the post fails, while the ThinkingData SDK
        // stores events on the device, uploads them in batches and tries again later after a
        // failure.
        Request request = new Request.Builder().url(config.serverUrl)
                .post(RequestBody.create(MediaType.parse("application/json"), event.toString())).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("ThinkingAnalytics", "send failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
