/*
 * Base for Robolectric tests that drive XYGameSDK against a local StandInBackend. Before each test
 * it starts the backend, points ApiUrl at the backend's url(), clears the static HTTP client and
 * BaseCache's preference fields, builds an Activity and takes the SDK singleton. After each test
 * it stops the timer and the backend and nulls the static singletons, so the next test does not
 * inherit them. Helpers are meant to run in order: initSdk marks the agreement as given and waits
 * for the init reply, then loginAs fills the login dialog. Every wait goes through waitFor, which
 * pumps the main looper so that replies from HTTP threads reach the listeners.
 */
package com.xy.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;


import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;
import com.xy.group.util.ResUtil;
import com.xy.group.util.TimerNewUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.jiuyousdk.JiuYouAdHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInBackend;

/**
 * Starts the stand-in backend on loopback, points ApiUrl at it and gives each test a fresh SDK
 * singleton and a game activity.
 */
public abstract class SdkTestSupport {
    /**
     * The backend and initSdk both get this key, and the signing of requests and replies depends
     * on it.
     */
    protected static final String APP_KEY = "test-app-key";
    protected StandInBackend backend;
    protected Activity activity;
    protected XYGameSDK sdk;

    /** Records the results a listener gets. */
    public static class Recorder implements XYResultListener {
        /**
         * Lists only grow, so a test can tell whether a callback came more than once.
         */
        public final List<Bundle> successes = new ArrayList<>();
        /**
         * Each failure is kept as "code:msg", so one string comparison checks both parts.
         */
        public final List<String> failures = new ArrayList<>();

        @Override
        public void onSuccess(Bundle data) {
            successes.add(data);
        }

        @Override
        public void onFail(int code, String msg) {
            failures.add(code + ":" + msg);
        }
    }

    /**
     * Read once in startBackend, before any test body runs. A subclass must therefore decide the
     * value through a field set at construction. Changing it inside a test needs a new backend.
     */
    protected boolean tkEnabled() {
        return false;
    }

    @Before
    public void startBackend() throws Exception {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        backend = new StandInBackend(APP_KEY, 1, tkEnabled()).start(0);
        ApiUrl.setHost(backend.url());
        // Nulls the client held statically by XYHttpClient, so no instance from an earlier test
        // carries over to the new host.
        setStatic(XYHttpClient.class, "mHttpClient", null);
        resetBaseCache();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = XYGameSDK.getInstance();
    }

    @After
    public void stopBackend() throws Exception {
        // The timer is stopped through the old instance before the field that holds it is cleared
        // below.
        TimerNewUtils.getInstance().stop();
        backend.stop();
        setStatic(XYGameSDK.class, "instance", null);
        setStatic(TimerNewUtils.class, "instance", null);
        JiuYouAdHelper.instance = null;
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Skips the first-run privacy agreement, as on a later launch. */
    protected void agreedBefore() {
        // commit writes synchronously, so the flag is already stored when initSDK runs right
        // after.
        app().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", false).commit();
    }

    /** initSDK with the agreement already given, waiting for the init reply. */
    protected Recorder initSdk() throws Exception {
        agreedBefore();
        final Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        // Either outcome ends the wait, and the caller checks which one happened. If neither
        // arrives within ten seconds, waitFor throws.
        waitFor(() -> !init.successes.isEmpty() || !init.failures.isEmpty());
        return init;
    }

    /** Logs in through the own channel's account dialog, as the player would. */
    protected Recorder loginAs(String name, String password) throws Exception {
        final Recorder login = new Recorder();
        sdk.login(activity, login);
        // The dialog that login opened is taken as the latest one shown. Its field ids are looked
        // up by name through id().
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("xy_et_account"))).setText(name);
        ((EditText) dialog.findViewById(id("xy_et_password"))).setText(password);
        dialog.findViewById(id("xy_btn_login")).performClick();
        waitFor(() -> !login.successes.isEmpty() || !login.failures.isEmpty());
        return login;
    }

    /** A role as the game reports it. */
    protected static HashMap<String, String> role() {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "r1");
        role.put("roleName", "Hero");
        role.put("roleLevel", "3");
        role.put("serverId", "s1");
        role.put("serverName", "One");
        role.put("vip", "2");
        role.put("timeCreate", "1700000000");
        return role;
    }

    /** The player's ID number is verified elsewhere, so this session does not learn of it. */
    protected void verifiedElsewhere(String idCard) throws Exception {
        final boolean[] done = {false};
        // The request goes straight through HttpManager with the stored login token, not through
        // sdk, so the SDK object's state is not updated. Success and failure both end the wait,
        // because the one-element array lets the callback set a flag that the waitFor lambda can
        // read.
        new HttpManager(activity).postRealNameAuth(LoginDataConfig.getLoginToken(activity), "张三", idCard, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** An ID number whose holder turned this age on the 1st of January. */
    protected static String idCardOfAge(int age) {
        // For age 18 the middle part is the current year minus 18, placed between "110101" and
        // "01010011".
        return "110101" + (LocalDate.now().getYear() - age) + "01010011";
    }

    protected int id(String name) {
        return ResUtil.getIdResId(activity, name);
    }

    protected static void idle() {
        // idle runs only the tasks that are due now; it does not move the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by the online check's interval. */
    protected static void afterThreeMinutes() {
        // idleFor advances the clock and runs every task that falls due on the way, so timed work
        // scheduled on the main looper fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s. Each turn idles the main looper so that callbacks posted from
        // network threads run, then checks the condition. The 10 ms sleep gives those threads time
        // to work.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in time");
    }

    /**
     * getString returns numbers and booleans in string form, so {"usesdk":1} becomes usesdk="1". A
     * nested object would become its JSON text. The map goes to InitParams.inflactBean with null
     * as the first argument.
     */
    protected static InitParams params(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return InitParams.inflactBean(null, map);
    }

    /** BaseCache keeps the preferences of the first app it saw; each test app gets its own. */
    public static void resetBaseCache() throws Exception {
        for (String name : new String[]{"spLogin", "spSetting"}) {
            // getDeclaredField finds only fields declared on BaseCache itself. Renaming either
            // field there breaks every test's setup with NoSuchFieldException.
            Field field = BaseCache.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(BaseCache.CACHE, null);
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the target works only for static fields. A missing field throws instead.
        field.set(null, value);
    }
}
