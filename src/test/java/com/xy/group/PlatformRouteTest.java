/*
 * Tests the platform route, where sdk calls go through the XY platform class and JiuYouHelper to
 * UCGameSdk, as well as to the test backend. Before each test, platformConfig writes the same
 * config into sdk.initParams and the static PlatformSDK.initParams, then reruns initApp. After
 * each test the helper's SDK is destroyed if it was created, the paid flag is cleared and both
 * statics are nulled, so the next test starts fresh. The tests cover init, channel and silent
 * login, unpaid and paid orders, minors, role reports, account change, logout, exit, destroy and
 * rewarded ads.
 */
package com.xy.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.uc.gamesdk.UCGameSdk;

import com.xy.group.platform.PlatformSDK;
import com.xy.group.view.AntiPayDialog;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.jiuyousdk.JiuYouHelper;
import com.xy.sdk.platform.XY;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform route (usesdk other than 100): XYGameSDK -> XY -> JiuYouHelper -> the UC stand-in,
 * and the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRouteTest extends SdkTestSupport {

    /**
     * Appends extra fields to a base platform config with a game ID and ad IDs. It sets the result
     * on both the sdk and PlatformSDK and reruns initApp so the app-level setup reads it.
     */
    private void platformConfig(String extra) throws Exception {
        String json = "{\"usesdk\":\"1\",\"gameId\":\"123\",\"guangAppid\":\"ad-app\",\"guaranteedRewordId\":\"pos-1\"" + extra + "}";
        sdk.initParams = params(json);
        setStatic(PlatformSDK.class, "initParams", params(json));
        sdk.initApp((Application) app());
    }

    @Before
    public void platformRoute() throws Exception {
        platformConfig("");
    }

    @After
    public void closePlatform() throws Exception {
        // onDestroy is called only when this test's init actually created the platform SDK.
        if (JiuYouHelper.getInstance().ucGameSdk != null) {
            JiuYouHelper.getInstance().onDestroy();
        }
        UCGameSdk.defaultSdk().setPaidForTest(false);
        // Nulling the singleton keeps the next test from reusing this test's helper.
        setStatic(JiuYouHelper.class, "instance", null);
        setStatic(PlatformSDK.class, "initParams", null);
    }

    /**
     * A 30-unit order with no extension field.
     */
    private static MPayInfo order() {
        MPayInfo info = new MPayInfo();
        info.setDoid("cp-9");
        info.setDmoney(30);
        info.setProductId("p9");
        info.setProductName("Pass");
        info.setProductNum(1);
        info.setProductDesc("monthly pass");
        return info;
    }

    /**
     * Starts a login and waits for either outcome, so callers must check successes or failures
     * themselves.
     */
    private Recorder login() throws Exception {
        Recorder login = new Recorder();
        sdk.login(activity, login);
        waitFor(() -> !login.successes.isEmpty() || !login.failures.isEmpty());
        return login;
    }

    @Test
    public void withoutAGameIdInitStillStartsThePlatform() throws Exception {
        // Clearing the private initialized flag by reflection makes UCGameSdk act as in a fresh
        // process. A config with only usesdk 1 must still let init and login succeed.
        Field initialized = UCGameSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(UCGameSdk.defaultSdk(), false); // as in a new process
        sdk.initParams = params("{\"usesdk\":\"1\"}");
        setStatic(PlatformSDK.class, "initParams", sdk.initParams);
        sdk.initApp((Application) app());
        assertEquals(1, initSdk().successes.size());
        assertEquals(1, login().successes.size());
    }

    @Test
    public void appStartReachesTheAppClassAndInitCreatesThePlatformSdk() throws Exception {
        // The game ID from the config reaches JiuYouHelper during initApp, before any initSdk
        // call.
        assertEquals("123", JiuYouHelper.getInstance().gameId);
        Recorder init = initSdk();
        assertEquals(1, init.successes.size());
        assertTrue(backend.paths.contains("/api/sdk_init"));
        // Init goes to /api/sdk_init and leaves an XY platform API with its platform SDK created.
        assertTrue(sdk.platformApi instanceof XY);
        assertNotNull(JiuYouHelper.getInstance().ucGameSdk);
    }

    @Test
    public void platformLoginGoesThroughChannelLogin() throws Exception {
        initSdk();
        Bundle data = login().successes.get(0);
        // Platform login goes through /api/channel_login and hands the game the stored token and a
        // user info that carries uname.
        assertTrue(backend.paths.contains("/api/channel_login"));
        assertEquals(LoginDataConfig.getLoginToken(activity), data.getString("login_token"));
        assertTrue(new org.json.JSONObject(data.getString("login_uinfo")).has("uname"));
        assertEquals("1000001", data.getString("appid"));
        assertNotNull(data.getString("cchid"));
        assertNotNull(data.getString("mdid"));
    }

    @Test
    public void silentLoginUsesTheDeviceRegistrationWhoseOrdersHaveNoChannelData() throws Exception {
        // Tears down the state built by the @Before setup so the config can be rebuilt with
        // loginType 2.
        closePlatform();
        platformConfig(",\"loginType\":\"2\"");
        initSdk();
        assertFalse(login().successes.isEmpty());
        // Silent login registers the device and never calls channel login.
        assertTrue(backend.paths.contains("/api/device_register"));
        assertFalse(backend.paths.contains("/api/channel_login"));

        // A device account has no UC account, so its order comes without cch_data.
        Recorder pay = new Recorder();
        sdk.pay(activity, order(), pay);
        waitFor(() -> !pay.failures.isEmpty());
        assertEquals("203:支付异常", pay.failures.get(0));
    }

    @Test
    public void payIsUnpaidUntilTheTestMakesThePlatformPay() throws Exception {
        initSdk();
        login();
        Recorder unpaid = new Recorder();
        // Until setPaidForTest(true), the platform reports the order as not paid, and pay fails
        // with 203.
        sdk.pay(activity, order(), unpaid);
        waitFor(() -> !unpaid.failures.isEmpty());
        assertEquals("203:支付取消", unpaid.failures.get(0));

        UCGameSdk.defaultSdk().setPaidForTest(true);
        Recorder paid = new Recorder();
        // clickTime is zeroed so that a second pay right after the first is not held back.
        sdk.clickTime = 0;
        sdk.pay(activity, order(), paid);
        waitFor(() -> !paid.successes.isEmpty());
        assertTrue(paid.failures.isEmpty());
    }

    @Test
    public void aMinorsOrderShowsTheAntiAddictionPayDialog() throws Exception {
        initSdk();
        login();
        // Age 13 makes the order show AntiPayDialog, and neither callback fires while it is open.
        verifiedElsewhere(idCardOfAge(13));
        Recorder pay = new Recorder();
        sdk.pay(activity, order(), pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiPayDialog);
        assertTrue(pay.successes.isEmpty() && pay.failures.isEmpty());
    }

    @Test
    public void roleReportsAlsoReachThePlatform() throws Exception {
        initSdk();
        login();
        sdk.upgradeRoleInfo(role());
        // The platform gets the role data at once, with the level as a long, while the backend
        // report arrives asynchronously.
        assertEquals("r1", UCGameSdk.defaultSdk().lastRoleData.get("roleId"));
        assertEquals(3L, UCGameSdk.defaultSdk().lastRoleData.get("roleLevel"));
        waitFor(() -> backend.roleReports.size() == 1);
    }

    @Test
    public void changeAccountAndThePlatformsLogoutReachTheirListeners() throws Exception {
        Recorder backToLogin = new Recorder();
        sdk.setBackToLoginListener(backToLogin);
        initSdk();
        login();
        Recorder change = new Recorder();
        sdk.changeAccount(activity, change);
        waitFor(() -> !change.successes.isEmpty());
        assertEquals("", LoginDataConfig.getLoginToken(activity));
        // changeAccount alone does not trigger back-to-login. The platform's logout below does,
        // and it must not fire the change listener a second time.
        assertTrue(backToLogin.successes.isEmpty());

        ((XY) sdk.platformApi).backToLoginPlatform();
        waitFor(() -> !backToLogin.successes.isEmpty());
        assertEquals(1, change.successes.size());
    }

    @Test
    public void exitReachesTheExitListenerAndDestroyUnregisters() throws Exception {
        initSdk();
        login();
        Recorder exit = new Recorder();
        sdk.exit(activity, exit);
        waitFor(() -> !exit.successes.isEmpty());
        assertEquals("", LoginDataConfig.getLoginToken(activity));

        // The receiver is read by reflection to check that exit leaves it registered and that only
        // onDestroy unregisters it.
        Field field = JiuYouHelper.class.getDeclaredField("sdkEventReceiver");
        field.setAccessible(true);
        SDKEventReceiver receiver = (SDKEventReceiver) field.get(JiuYouHelper.getInstance());
        assertTrue(UCGameSdk.defaultSdk().isRegistered(receiver));
        sdk.onDestroy();
        assertFalse(UCGameSdk.defaultSdk().isRegistered(receiver));
    }

    /**
     * Records each ad callback as a short event name, in call order. Failures that carry a code
     * are recorded as fail:code. ChannelRouteTest uses this class too.
     */
    static class AdEvents implements XYAdResultListener {
        final List<String> events = new ArrayList<>();

        public void onAdLoadFail(int code) { events.add("loadFail"); }
        public void onAdLoadSuccess(int code) { events.add("loaded"); }
        public void onAdClicked(int code) { events.add("clicked"); }
        public void onAdShow(int code) { events.add("show"); }
        public void onAdClose(int code) { events.add("close"); }
        public void onAdLeave(int code) { events.add("leave"); }
        public void onAdFail(int code) { events.add("fail"); }
        public void onRewarded() { events.add("rewarded"); }
        public void onFail(int code, String msg) { events.add("fail:" + code); }
    }

    @Test
    public void aRewardedVideoLoadsThenShowsAndRewards() throws Exception {
        initSdk();
        AdEvents ads = new AdEvents();
        // The first call loads the video and the second shows it. The events must be exactly
        // loaded, show, rewarded, close.
        sdk.Advertising(activity, "site", "video", "1", ads);
        waitFor(() -> ads.events.contains("loaded"));
        sdk.Advertising(activity, "site", "video", "1", ads);
        waitFor(() -> ads.events.contains("close"));
        assertEquals(List.of("loaded", "show", "rewarded", "close"), ads.events);
    }
}
