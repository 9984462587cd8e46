/*
 * Starts and builds the platform SDK by reflection. invokeXYAPP calls initApp on a fresh
 * com.xy.sdk.platform.XYApp instance. initXY constructs com.xy.sdk.platform.XY with a context and
 * a result listener and returns it as a PlatformSDK, so the caller keeps the created object.
 */
package com.xy.group.reflect;

import android.app.Application;
import android.content.Context;

import com.xy.group.platform.PlatformSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectQd {


    public static void invokeXYAPP(Application context, InitParams params) {

        LogUtils.w("ReflectQd ---> invokeXYAPP");

        try {

            Class<?> clazz = Class.forName("com.xy.sdk.platform.XYApp");

            Object object = clazz.newInstance();

            ReflectApi.invokeMethod(object,"initApp", new Class[]{Application.class, InitParams.class} ,
                    new Object[]{context,params});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static PlatformSDK initXY(Context context, XYResultListener listener){

        Object object = invoke("com.xy.sdk.platform.XY", context,listener);

        LogUtils.w("PlatformSDK Object ---> "+object);

        // A failed construction leaves object null, and null is not an instance of any type, so
        // that case returns null, as does an object of some other type.
        if (object instanceof PlatformSDK) {
            return (PlatformSDK) object;
        } else {
            return null;
        }
    }



    public static Object invoke(String className,Context context, XYResultListener listener) {
        Object object = null;
        try {
            Class clazz = Class.forName(className);
            Class[] parameterTypes = {Context.class, XYResultListener.class};
            Object[] arguments = {context,listener};
            // getConstructor finds only a public constructor whose parameters are exactly Context
            // and XYResultListener.
            Constructor constructor = clazz.getConstructor(parameterTypes);
            object = constructor.newInstance(arguments);

        } catch (NoSuchMethodException e) {
            LogUtils.w("NoSuchMethodException="+e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtils.w("IllegalAccessException="+e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            LogUtils.w("InstantiationException="+e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Logs the exception thrown by the constructor itself rather than the reflection
            // wrapper around it.
            LogUtils.w("InvocationTargetException="+e.getTargetException());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtils.w("ClassNotFoundException="+e);
            e.printStackTrace();
        }

        // Null when any of the caught exceptions occurred.
        return object;
    }

}
