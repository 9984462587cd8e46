/*
 * Replacement for the ThinkingData analytics SDK (not served here): an event of type track_overwrite.
 */
package cn.thinkingdata.analytics.model;

import org.json.JSONObject;

public class TDOverWritableEventModel extends TDEventModel {
    public TDOverWritableEventModel(String eventName, JSONObject properties, String eventId) {
        super("track_overwrite", eventName, properties, eventId);
    }
}
