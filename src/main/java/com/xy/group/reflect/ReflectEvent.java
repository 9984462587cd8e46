/*
 * Forwards analytics calls to the optional class com.xy.group.track.XYEvent: app start, init,
 * permission results, registration, login, purchase, role creation, level change, resume, pause
 * and ad views. Every method follows one pattern: load the class by name, create a new instance
 * with its no-argument constructor, and call one method through ReflectApi with a fixed
 * parameter-type array. Each call uses a fresh instance, so these wrappers keep no object between
 * calls. A missing or non-instantiable class only prints a stack trace. Errors from the called
 * method are handled by ReflectApi, whose result is ignored.
 */
package com.xy.group.reflect;

import android.app.Application;
import android.content.Context;

import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.model.init.InitEvent;

import java.util.HashMap;

public class ReflectEvent {


    /**
     * 初始化参数
     */
    public static void invokeEventApp(Application context, InitEvent initEvent) {
        try {
            LogUtils.d("------invokeEventApp------");
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            // The target must declare initApp with exactly Application and InitEvent parameters; a
            // method declared with a supertype such as Context would not be found by these types.
            ReflectApi.invokeMethod(object, "initApp", new Class[]{Application.class, InitEvent.class},
                    new Object[]{context, initEvent});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeEventInit(Context context, InitEvent initEvent, String appid, String channel) {

        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            // appid and channel are passed in that order, after the context and the InitEvent.
            ReflectApi.invokeMethod(object, "init", new Class[]{Context.class, InitEvent.class, String.class, String.class},
                    new Object[]{context, initEvent, appid, channel});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeEventOnRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            // The lookup uses the primitive types int and int[]; Method.invoke unboxes the boxed
            // requestCode in the argument array to match.
            ReflectApi.invokeMethod(object, "onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class},
                    new Object[]{requestCode, permissions, grantResults});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventRegister(String data) {

        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            // data is passed through unchanged as the single String argument, and the target
            // method decides its format.
            ReflectApi.invokeMethod(object, "eventRegister", new Class[]{String.class},
                    new Object[]{data});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventLogin(String data) {

        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            ReflectApi.invokeMethod(object, "eventLogin", new Class[]{String.class},
                    new Object[]{data});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeEventPurchase(String contentType, String contentName, String contentId,
                                           String contentNum, String paymentChannel,
                                           String isSuccess, String price) {
        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();

            // Seven String parameters, passed in the order of this method's own parameters from
            // contentType to price. A mismatch in count or type makes both lookups in ReflectApi
            // fail, and the call yields null.
            ReflectApi.invokeMethod(object, "eventPurchase", new Class[]{String.class,
                            String.class, String.class, String.class, String.class, String.class, String.class},
                    new Object[]{contentType, contentName, contentId, contentNum, paymentChannel, isSuccess, price});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeEventCreateGameRole(HashMap<String, String> createParams) {
        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();

            // HashMap.class is the lookup type, so the target must declare a HashMap parameter,
            // not a Map.
            ReflectApi.invokeMethod(object, "eventCreateGameRole", new Class[]{HashMap.class},
                    new Object[]{createParams});


        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeEventUpdateLevel(HashMap<String, String> updateParams) {
        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            // The same exact-type rule applies here: eventUpdateLevel must take a HashMap.
            ReflectApi.invokeMethod(object, "eventUpdateLevel", new Class[]{HashMap.class},
                    new Object[]{updateParams});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }



    public static void invokeEventResume(Context context) {

        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            ReflectApi.invokeMethod(object, "onResume", new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventPause(Context context) {
        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            ReflectApi.invokeMethod(object, "onPause", new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeOnWatchAppAd(Context context) {
        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            // This method and onGameWatchRewardVideo below pass only a Context, so these events
            // carry no ad details from this side.
            ReflectApi.invokeMethod(object, "onWatchAppAd", new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeOnGameWatchRewardVideo(Context context) {
        try {
            Class<?> clazz = Class.forName("com.xy.group.track.XYEvent");
            Object object = clazz.newInstance();
            ReflectApi.invokeMethod(object, "onGameWatchRewardVideo", new Class[]{Context.class},
                    new Object[]{context});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
