/*
 * Calls a method by name through reflection, printing the stack trace and returning null when the
 * lookup or the call fails.
 */
package com.xy.group.reflect;

import android.text.TextUtils;

import com.xy.group.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectApi {

    /**
     * Tries getMethod first, which finds public methods including inherited ones. If that lookup
     * or call fails for any reason other than the method throwing, it retries with
     * getDeclaredMethod, which finds methods of any access declared on the object's own class.
     * mainObject must be non-null, since getClass is called outside the try.
     */
    public static Object invokeMethod(Object mainObject, String methodName, Class[] paramsTypes, Object[] objects) {
        Class<?> clazz = mainObject.getClass();

        try {
            Method method = clazz.getMethod(methodName, paramsTypes);
            method.setAccessible(true);
            return method.invoke(mainObject, objects);       //从方法中获取对象
        } catch (InvocationTargetException e) {
            // The method was found and ran; it threw, so it is not run again.
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, paramsTypes);
                method.setAccessible(true); //这句话很重要，当用GetMethod就不用加，否则必须加，不然取不到    
                return method.invoke(mainObject, objects);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Loads the class, makes a new instance with its no-argument constructor, then follows the
     * same two lookups. If the class cannot be loaded, clazz is still null, so the fallback fails
     * inside its own try and the result is null.
     */
    public static Object invokeMethod(String className, String methodName, Class[] paramsTypes, Object[] objects) {
        Class<?> clazz = null;
        Object mainObject = null;

        try {
            Class<?> loadedClass = Class.forName(className);
            mainObject = loadedClass.newInstance();
            clazz = mainObject.getClass();
            Method method = clazz.getMethod(methodName, paramsTypes);
            method.setAccessible(true);
            return method.invoke(mainObject, objects);       //从方法中获取对象

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException e2) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, paramsTypes);
                method.setAccessible(true); //这句话很重要，当用GetMethod就不用加，否则必须加，不然取不到
                return method.invoke(mainObject, objects);
            } catch (Exception e3) {
                e3.printStackTrace();
            }


        }
        return null;
    }

    /**
     * Returns null for a null or empty name, and also when loading or instantiating fails.
     */
    public static Object invokeGetInstance(String className) {

        if (TextUtils.isEmpty(className)) {
            return null;
        }

        try {
            LogUtils.w("invokeGetInstance-->" + className);
            Class<?> clazz = Class.forName(className);
            return clazz.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

}
