/*
 * Exercises BaseCache and LoginDataConfig against the application's SharedPreferences under
 * Robolectric. Before each test, BaseCache's preference fields are cleared and init is called with
 * this test's context, so preferences belonging to another test's application are not read. The
 * tests check two things: the raw stored text does not show the plain values, and reads give those
 * values back, decrypted and in order.
 */
package com.xy.group.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.xy.group.SdkTestSupport;
import com.xy.group.xysdk.login.LoginDataConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void init() throws Exception {
        SdkTestSupport.resetBaseCache();
        BaseCache.CACHE.init(context);
    }

    private static String user(String name, String time) throws Exception {
        return new JSONObject().put("user_name", name).put("time", time).toString();
    }

    @Test
    public void loginRecordsAreStoredEncryptedAndReadNewestFirst() throws Exception {
        // Records are added out of time order. getPREAllLogin sorts them by the time field, newest
        // first. The default is the last one added, mid, not the newest.
        BaseCache.CACHE.addPRElogin("old", user("old", "2026-01-01 10:00:00"));
        BaseCache.CACHE.addPRElogin("new", user("new", "2026-06-01 10:00:00"));
        BaseCache.CACHE.addPRElogin("mid", user("mid", "2026-03-01 10:00:00"));

        // The whole list is stored under the key all in this preferences file. If user_name is
        // absent from the raw text, the records are not kept as plain JSON.
        String stored = context.getSharedPreferences("xysdk_group_pre_login", Context.MODE_PRIVATE).getString("all", "");
        assertFalse(stored.contains("user_name"));
        assertEquals("new", BaseCache.CACHE.getPREAllLogin().get(0).getString("user_name"));
        assertEquals("old", BaseCache.CACHE.getPREAllLogin().get(2).getString("user_name"));
        assertEquals("mid", BaseCache.CACHE.getPREloginDef().getString("user_name"));
    }

    @Test
    public void removingTheDefaultKeepsTheRecordAndDeleteRemovesIt() throws Exception {
        BaseCache.CACHE.addPRElogin("a", user("a", "2026-01-01 10:00:00"));
        // Removing the default only clears the default; the record stays in the list until
        // deletePRElogin removes it by name.
        BaseCache.CACHE.removePREloginDef();
        assertNull(BaseCache.CACHE.getPREloginDef());
        assertEquals(1, BaseCache.CACHE.getPREAllLogin().size());
        BaseCache.CACHE.deletePRElogin("a");
        assertEquals(0, BaseCache.CACHE.getPREAllLogin().size());
    }

    @Test
    public void theSwitchAccountPasswordIsStoredEncrypted() {
        LoginDataConfig.setAccountPwd(context, "secret1");
        assertFalse(context.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE)
                .getString("user_accountpwd", "").contains("secret1"));
        assertEquals("secret1", LoginDataConfig.getAccountPwd(context));
    }

    @Test
    public void encryptedSettingsRoundTripThroughMemoryAndPreferences() {
        BaseCache.CACHE.setCacheAES("key_dynamic", "{\"a\":1}");
        // remove drops the copy held in memory. getDynamicInitData must then read key_dynamic back
        // from preferences and decrypt it, while getPRE shows the raw stored text without the
        // quoted key.
        BaseCache.CACHE.remove("key_dynamic");
        assertEquals(1, BaseCache.CACHE.getDynamicInitData().optInt("a"));
        assertFalse(BaseCache.CACHE.getPRE("key_dynamic").contains("\"a\""));
    }
}
