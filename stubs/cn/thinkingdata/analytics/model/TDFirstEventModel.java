/*
 * Replacement for the ThinkingData analytics SDK (not served here): an event of type track_first.
 */
package cn.thinkingdata.analytics.model;

import org.json.JSONObject;

public class TDFirstEventModel extends TDEventModel {
    public TDFirstEventModel(String eventName, JSONObject properties) {
        super("track_first", eventName, properties, null);
    }
}
