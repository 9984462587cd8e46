/*
 * Keeps one shared manager that owns a single HttpManager and forwards event names to its
 * sdkAction.
 */
package com.xy.group.track;

import android.content.Context;

import com.xy.group.http.api.HttpManager;

/**
 * 单例事件管理
 */
public class XYEventManager {

    public static XYEventManager instance;
    public static byte[] lock = new byte[0];
    private HttpManager httpManager;

    public static XYEventManager getInstance(){
        if (instance == null){
            synchronized (lock){
                if (instance == null){
                    instance = new XYEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * sdk初始化调用
     */
    public void initHTTP(Context context){
        // Later calls keep the first HttpManager and its context.
        if(httpManager == null){
            httpManager = new HttpManager(context);
        }
    }

    /**
     * 单独事件打点上报
     */
    public void setEvent(String event){
        // Events sent before initHTTP are dropped without notice.
        if(httpManager != null){
            httpManager.sdkAction(event);
        }
    }


}
