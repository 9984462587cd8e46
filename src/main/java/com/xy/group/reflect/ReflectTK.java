/*
 * Each public method resolves the target class by name, builds a new instance through its
 * no-argument constructor, and passes a method name, exact parameter types and values to
 * invokeMethod, which looks the method up and calls it. Nothing is cached, so class lookup,
 * construction and method lookup repeat on every call, and no instance state carries over between
 * calls. invokeMethod prints and swallows its own failures and returns null, so callers catch only
 * lookup and construction errors. userUnset is the one method that does its own lookup, so that it
 * can hand over a varargs array.
 */
package com.xy.group.reflect;

import android.content.Context;

import com.xy.group.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Forwards tracking calls by reflection to com.jaldanix.collect.DataCollectHelper, so this class
 * builds and runs without that library. When the library is absent, every call prints a stack
 * trace and does nothing, and the getters return null.
 */
public class ReflectTK {
    /**
     * Looked up by name at run time, so nothing here refers to the library at compile time; a
     * misspelled name shows up only as a printed ClassNotFoundException.
     */
    private static final String className = "com.jaldanix.collect.DataCollectHelper";

    public static void initTKSDK(Context context, String tkAppId, String tkUrl, boolean enable, String debug,
                                 String channelId) {
        try {
            LogUtils.d("------initTKSDK------TK!!!");
            Class clazz = Class.forName(className);
            // Class.newInstance needs an accessible no-argument constructor. Without one,
            // InstantiationException or IllegalAccessException lands in the catch below and
            // initialisation is skipped.
            Object obj = clazz.newInstance();
            // Parameter types must match the target signature exactly. enable is listed as
            // boolean.class, not Boolean.class, even though the value is autoboxed into the Object
            // array.
            invokeMethod(obj, "initTKSDK", new Class[]{Context.class, String.class, String.class, boolean.class,
                            String.class, String.class},
                    new Object[]{context, tkAppId, tkUrl, enable, debug, channelId});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static String getDistinctId() {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            // A null return means either that the call failed inside invokeMethod or that the
            // target itself returned null, and the caller cannot tell these apart.
            return (String) invokeMethod(obj, "getDistinctId", new Class[]{}, new Object[]{});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        // Reached only when the class could not be found or constructed.
        return null;
    }

    public static void setUserId(String uid) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "setUserId", new Class[]{String.class}, new Object[]{uid});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void sendEvent(String eventType, String eventName, String eventId, JSONObject jsonObject) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "sendEvent", new Class[]{String.class, String.class, String.class, JSONObject.class}
                    , new Object[]{eventType, eventName, eventId, jsonObject});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void setSuperProperties(JSONObject properties) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "setSuperProperties", new Class[]{JSONObject.class}, new Object[]{properties});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void unsetSuperProperty(String superPropertyName) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "unsetSuperProperty", new Class[]{String.class}, new Object[]{superPropertyName});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void clearSuperProperties() {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "clearSuperProperties", new Class[]{}, new Object[]{});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getSuperProperties() {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            // As in getDistinctId, null covers both a failed reflective call and a null result
            // from the target.
            return (JSONObject) invokeMethod(obj, "getSuperProperties", new Class[]{}, new Object[]{});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setDynamicSuperProperties(JSONObject dynamicSuperProperties) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "setDynamicSuperProperties", new Class[]{JSONObject.class},
                    new Object[]{dynamicSuperProperties});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void recordEventTime(String eventType, String eventName) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "recordEventTime", new Class[]{String.class, String.class},
                    new Object[]{eventType, eventName});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void userSet(String eventType, JSONObject jsonObject) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "userSet", new Class[]{String.class, JSONObject.class}, new Object[]{eventType, jsonObject});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void userUnset(String... properties) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            // Uses getDeclaredMethod only, so unlike invokeMethod it finds no inherited public
            // userUnset. A varargs method is looked up by its array type, String[].
            Method method = clazz.getDeclaredMethod("userUnset", String[].class);
            method.setAccessible(true);
            // The array is wrapped so that it reaches the target as its single String[] argument.
            // For userUnset("a", "b"), passing properties directly would spread it into two
            // arguments, and the call would be rejected for the wrong argument count.
            method.invoke(obj, new Object[]{properties});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException |
                NoSuchMethodException e) {
            // Because invokeMethod is bypassed, a missing method and an exception thrown by the
            // target (InvocationTargetException) are also caught here.
            e.printStackTrace();
        }
    }


    public static void userDelete() {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            invokeMethod(obj, "userDelete", new Class[]{}, new Object[]{});
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoke method by reflect, trying public methods first and declared methods second
     *
     * @param mainObject     mainObject instance
     * @param mainMethodName method name want to invoke
     */
    private static Object invokeMethod(Object mainObject, String mainMethodName,
                                       Class[] parameterTypes, Object[] paramValues) {
        // getMethod finds public methods, including inherited ones. getDeclaredMethod then finds
        // methods of any visibility declared on the class itself. An exception thrown by the
        // target is not a lookup failure, so the method is not invoked a second time.
        Class clz = mainObject.getClass();
        // Any exception thrown by the invoked method arrives wrapped in InvocationTargetException.
        // The fallback path below catches it too, so a failing target yields null on either path.
        try {
            // Types must match exactly: boolean.class will not match a method declared with
            // Boolean. In that case lookup falls through to getDeclaredMethod, which fails the
            // same way and ends in null.
            Method method = clz.getMethod(mainMethodName, parameterTypes);
            // setAccessible matters for methods of a non-public class or non-public methods; for a
            // public method of a public class it changes nothing.
            method.setAccessible(true);
            return method.invoke(mainObject, paramValues);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            try {
                Method method = clz.getDeclaredMethod(mainMethodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(mainObject, paramValues);
            } catch (Exception e1) {
                // Only this second failure is printed. The first lookup error is discarded, so the
                // log shows the getDeclaredMethod exception.
                e1.printStackTrace();
                return null;
            }
        }
    }
}
