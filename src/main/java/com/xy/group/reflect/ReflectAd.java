/*
 * Forwards app-start, init, ad, banner-closing and destroy calls to the optional class
 * com.xingyou.ad.GameApp by reflection. Each method loads the class, creates a new instance with
 * its no-argument constructor and calls one method by name through ReflectApi, so no GameApp
 * object is kept between calls. If the class is missing or cannot be instantiated, the stack trace
 * is printed and the call does nothing. Failures inside the called method are handled by
 * ReflectApi, and its result is ignored.
 */
package com.xy.group.reflect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class ReflectAd {



    public static void invokeGameAPP(Application context, InitParams params) {
        try {
            LogUtils.d("------invokeGameApp------");
            Class<?> clazz = Class.forName("com.xingyou.ad.GameApp");
            Object object = clazz.newInstance();
            // The Class array must match the target method's declared parameter types exactly,
            // because ReflectApi looks the method up by those types.
            ReflectApi.invokeMethod(object,"initApp", new Class[]{Application.class, InitParams.class} ,
                    new Object[]{context,params});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeGameInit(Activity activity, Context context,String userId) {

        try {
            Class<?> clazz = Class.forName("com.xingyou.ad.GameApp");
            Object object = clazz.newInstance();

            // The trailing comma in the array initializer adds no element, so the types stay
            // Activity, Context and String.
            ReflectApi.invokeMethod(object,"init", new Class[]{Activity.class, Context.class,String.class,} ,
                    new Object[]{activity,context,userId});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeGameAdv(Context context, String adv_pos,String loading, JSONObject adv_data, XYAdResultListener xyAdResultListener) {
        try {
            Class<?> clazz = Class.forName("com.xingyou.ad.GameApp");
            Object object = clazz.newInstance();
            // Argument order follows the type array: context, adv_pos, loading, adv_data, then the
            // result listener.
            ReflectApi.invokeMethod(object,"GameAdv", new Class[]{Context.class, String.class, String.class,JSONObject.class, XYAdResultListener.class} ,
                    new Object[]{context,adv_pos,loading,adv_data,xyAdResultListener});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokecloseBanner(Context applicationContext) {

        try {
            Class<?> clazz = Class.forName("com.xingyou.ad.GameApp");
            Object object = clazz.newInstance();
            ReflectApi.invokeMethod(object,"closeBanner", new Class[]{Context.class} ,
                    new Object[]{applicationContext});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public static void invokeDestroy(Context applicationContext) {
        try {
            Class<?> clazz = Class.forName("com.xingyou.ad.GameApp");
            Object object = clazz.newInstance();

            ReflectApi.invokeMethod(object,"onDestroy", new Class[]{Context.class} ,
                    new Object[]{applicationContext});

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

    }


}
