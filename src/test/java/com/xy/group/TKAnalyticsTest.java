/*
 * Checks that the TK analytics calls made on XYGameSDK come out as events at the backend. The
 * tests read the backend's tkEvents list in arrival order. The tk field makes tkEnabled return
 * true, so the superclass @Before starts the backend with TK on. JUnit runs that method before
 * this class's own @Before, noEarlierTkInit, which then clears TDAnalytics' static config and
 * properties left by earlier tests in the same JVM. Every test begins with initSdk and then uses
 * event(n) to wait for the nth event.
 */
package com.xy.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The game's TK calls: XYGameSDK -> ReflectTK -> DataCollectHelper -> ThinkingSDKHelper ->
 * TDAnalytics -> the stand-in backend's event path.
 */
@RunWith(RobolectricTestRunner.class)
public class TKAnalyticsTest extends SdkTestSupport {
    private boolean tk = true;

    @Override
    protected boolean tkEnabled() {
        return tk;
    }

    @Before
    public void noEarlierTkInit() throws Exception {
        // config is cleared by reflection so that the coming init sets TDAnalytics up again. The
        // super properties and dynamic properties are also cleared, and login is called with null,
        // since all of this lives in static state.
        setStatic(TDAnalytics.class, "config", null);
        TDAnalytics.clearSuperProperties();
        TDAnalytics.setDynamicSuperProperties(null);
        TDAnalytics.login(null);
    }

    private JSONObject event(int count) throws Exception {
        // Counting is 1-based: event(n) waits until n events have arrived and returns
        // tkEvents.get(n - 1).
        waitFor(() -> backend.tkEvents.size() >= count);
        return backend.tkEvents.get(count - 1);
    }

    private static JSONObject props(String key, Object value) throws Exception {
        return new JSONObject().put(key, value);
    }

    @Test
    public void anEnabledInitStartsTkAndEachEventTypeReachesTheServer() throws Exception {
        initSdk();
        // The backend was built with 1 as its second argument, which matches the channel_id
        // expected here.
        assertEquals("1", sdk.getSuperProperties().getString("channel_id"));
        // The two arrays pair by index. For example, updateEvent at i = 2 must arrive as
        // track_update with level 2 and event id e2.
        String[] types = {"generalEvent", "firstEvent", "updateEvent", "overridesEvent"};
        String[] sent = {"track", "track_first", "track_update", "track_overwrite"};
        for (int i = 0; i < types.length; i++) {
            sdk.sendEvent(types[i], "level_up", "e" + i, props("level", i));
            JSONObject event = event(i + 1);
            assertEquals(sent[i], event.getString("#type"));
            assertEquals("level_up", event.getString("#event_name"));
            assertEquals(i, event.getJSONObject("properties").getInt("level"));
            assertEquals("1", event.getJSONObject("properties").getString("channel_id"));
            assertEquals("DEBUG", event.getString("#mode"));
        }
        // Index 2 is the updateEvent sent with id e2.
        assertEquals("e2", backend.tkEvents.get(2).getString("#event_id"));
        assertEquals(sdk.getDistinctId(), backend.tkEvents.get(0).getString("#distinct_id"));
    }

    @Test
    public void superAndDynamicPropertiesAreMergedIntoEvents() throws Exception {
        initSdk();
        sdk.setSuperProperties(props("vip", 3));
        sdk.setSuperProperties(props("server", "s1"));
        // server is set and then unset before any event is sent. The event is checked only for vip
        // from the super properties and scene from the dynamic properties.
        sdk.unsetSuperProperty("server");
        assertFalse(sdk.getSuperProperties().has("server"));
        sdk.setDynamicSuperProperties(props("scene", "battle"));
        sdk.sendEvent("generalEvent", "fight", "", null);
        JSONObject properties = event(1).getJSONObject("properties");
        assertEquals(3, properties.getInt("vip"));
        assertEquals("battle", properties.getString("scene"));

        sdk.clearSuperProperties();
        assertEquals(0, sdk.getSuperProperties().length());
    }

    @Test
    public void timedEventsUserIdAndUserOperationsAreSent() throws Exception {
        initSdk();
        sdk.setUserId("role-9");
        // The timed event goes out on end. It carries #duration and the account id that setUserId
        // gave just before.
        sdk.recordEventTime("start", "quest");
        sdk.recordEventTime("end", "quest");
        JSONObject timed = event(1);
        assertEquals("quest", timed.getString("#event_name"));
        assertTrue(timed.getJSONObject("properties").has("#duration"));
        assertEquals("role-9", timed.getString("#account_id"));

        String[] ops = {"userSet", "userSetOnce", "userAdd", "userAppend", "userUniqAppend"};
        String[] sent = {"user_set", "user_setOnce", "user_add", "user_append", "user_uniq_append"};
        // Numbering continues after the timed event, so op i is event i + 2: userSet is event 2
        // and userUniqAppend is event 6.
        for (int i = 0; i < ops.length; i++) {
            sdk.userSet(ops[i], props("gold", i));
            assertEquals(sent[i], event(i + 2).getString("#type"));
        }
        sdk.userUnset("gold", "gems");
        JSONObject unset = event(7);
        assertEquals("user_unset", unset.getString("#type"));
        // Of the unset names, only gems, the second, is checked.
        assertTrue(unset.getJSONObject("properties").has("gems"));
        sdk.userDelete();
        assertEquals("user_del", event(8).getString("#type"));
    }

    @Test
    public void aRoleReportSetsTheRolesUserProperties() throws Exception {
        initSdk();
        // A login comes before the role reports. The events that follow carry the roleId r1 as
        // #account_id.
        loginAs("tk-player", "pw");
        sdk.createRoleInfo(role());
        JSONObject once = event(1);
        assertEquals("user_setOnce", once.getString("#type"));
        assertEquals("r1", once.getString("#account_id"));
        assertEquals("s1", once.getJSONObject("properties").getString("server_id"));
        sdk.upgradeRoleInfo(role());
        JSONObject set = event(2);
        assertEquals("user_set", set.getString("#type"));
        // current_level keeps the string form of roleLevel from role().
        assertEquals("3", set.getJSONObject("properties").getString("current_level"));
    }

    @Test
    public void aDisabledTkSendsNothing() throws Exception {
        tk = false;
        // The backend from setup was started with TK on. It is replaced by one with TK off, and
        // ApiUrl is pointed at it before init.
        backend.stop();
        backend = new backend.StandInBackend(APP_KEY, 1, false).start(0);
        com.xy.group.http.api.ApiUrl.setHost(backend.url());
        initSdk();
        sdk.sendEvent("generalEvent", "ignored", "", props("a", 1));
        sdk.userSet("userSet", props("b", 2));
        // There is no event to wait for, so the test sleeps briefly and idles once, giving any
        // event sent by mistake time to arrive.
        Thread.sleep(300);
        idle();
        assertTrue(backend.tkEvents.isEmpty());
        // The init reply leaves the flag in ApiUrl as the text "false".
        assertEquals("false", com.xy.group.http.api.ApiUrl.XY_TK_ENABLE);
    }
}
