/*
 * Builds the settings for event reporting from a string map. inEventBean returns null for a null
 * map; otherwise it copies isEvent, eventAppid, appName and eventAppkey and puts a default in
 * place of each missing or null value.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.LogUtils;

import java.util.HashMap;

public class InitEvent {
    /**
     * These public fields start empty; inEventBean always replaces them, so empty values appear
     * only on instances built directly.
     */
    public String isEvent = "";//是否上报事件
    public String eventAppid = "";
    public String eventAppkey = "";
    public String appName = "";

    /**
     * Example: a map holding only appName=x gives isEvent 0, eventAppid 0, eventAppkey 0 and
     * appName x.
     */
    public static InitEvent inEventBean(Context context, HashMap<String, String> map) {
        InitEvent initEvents;
        if (map != null) {
            initEvents = new InitEvent();

            if (map.get("isEvent")==null){
                initEvents.setIsEvent("0");
            }else {
                initEvents.setIsEvent(map.get("isEvent"));
            }

            initEvents.setEventAppid(map.get("eventAppid")!=null? map.get("eventAppid") : "0");
            initEvents.setAppName(map.get("appName")!=null? map.get("appName") : "demo");
            initEvents.setEventAppkey(map.get("eventAppkey")!=null? map.get("eventAppkey") : "0");
        } else {
            LogUtils.w("event json is null");
            return null;
        }

        return initEvents;
    }

    public String getIsEvent() {
        return isEvent;
    }

    public void setIsEvent(String isEvent) {
        this.isEvent = isEvent;
    }

    public String getEventAppid() {
        return eventAppid;
    }

    public void setEventAppid(String eventAppid) {
        this.eventAppid = eventAppid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEventAppkey() {
        return eventAppkey;
    }

    public void setEventAppkey(String eventAppkey) {
        this.eventAppkey = eventAppkey;
    }
}
