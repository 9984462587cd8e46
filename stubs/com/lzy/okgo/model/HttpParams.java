/*
 * Stand-in for OkGo's HttpParams (see OkGo.java): ordered string parameters.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * One string per key here; OkGo keeps a list per key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value == null ? "" : value);
    }
}
