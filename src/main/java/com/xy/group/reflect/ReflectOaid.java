/*
 * Starts the optional class com.xy.sdk.oaid.MsaSDK by creating a new instance and calling its
 * initApp(Application) through ReflectApi; a missing or non-instantiable class only prints a stack
 * trace.
 */
package com.xy.group.reflect;

import android.app.Application;

import com.xy.group.util.LogUtils;

public class ReflectOaid {


    public static void invokeMsaSDK(Application context) {

        LogUtils.d("ReflectOaid ---> className: com.xy.sdk.oaid.MsaSDK");

        try {

            Class<?> clazz = Class.forName("com.xy.sdk.oaid.MsaSDK");
            Object object = clazz.newInstance();

            ReflectApi.invokeMethod(object,"initApp", new Class[]{Application.class} ,
                    new Object[]{context});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
