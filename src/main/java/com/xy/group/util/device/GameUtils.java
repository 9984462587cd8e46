/*
 * Turns a string map into a JSONObject with the same keys and values.
 */
package com.xy.group.util.device;

import java.util.Map;

import org.json.JSONObject;

public class GameUtils {
    /**
     * The map as a JSON object; null values are left out.
     */
    public static JSONObject mapforJson(Map<String, String> map) {
        return new JSONObject(map);
    }
}
