/*
 * Replacement for the ThinkingData analytics SDK (not served here): an event of type track_update.
 */
package cn.thinkingdata.analytics.model;

import org.json.JSONObject;

public class TDUpdatableEventModel extends TDEventModel {
    public TDUpdatableEventModel(String eventName, JSONObject properties, String eventId) {
        super("track_update", eventName, properties, eventId);
    }
}
