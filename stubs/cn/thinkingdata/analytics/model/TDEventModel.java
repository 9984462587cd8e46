/*
 * Replacement for the ThinkingData analytics SDK (not served here): an event of a special kind.
 */
package cn.thinkingdata.analytics.model;

import org.json.JSONObject;

public abstract class TDEventModel {
    public final String type;
    public final String eventName;
    public final JSONObject properties;
    public final String eventId;

    protected TDEventModel(String type, String eventName, JSONObject properties, String eventId) {
        this.type = type;
        this.eventName = eventName;
        this.properties = properties;
        this.eventId = eventId;
    }
}
