/*
 * Checks request signing and the handling of init replies without a network. The first test builds
 * the base string itself: sorted key=value& pairs, with the sign and empty values left out. It
 * then compares the upper-case MD5 of that base plus the app key with the sign that
 * addCommonParams added. The other tests feed InitHandle.handleInitRsp replies signed the same way
 * but in lower case, and check both the outcome and the static ApiUrl fields. usesdk 100 updates
 * the own channel's URL table and TK settings, while usesdk 1 updates the platform URLs. A wrong
 * code, a bad sign or a body that is not JSON fails with 203 and leaves the table as it was.
 */
package com.xy.group.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitHandle;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032X pads with leading zeros, because BigInteger drops leading zero bytes. A digest
        // whose first byte is 0x0A keeps "0A" at the front instead of shrinking to 31 digits.
        return String.format("%032X", new BigInteger(1, digest));
    }

    /** Sorted key=value& pairs of the fields other than the sign, empty values left out. */
    private static String baseString(Map<String, String> params) {
        StringBuilder base = new StringBuilder();
        // TreeMap sorts keys in String order, so form_data comes before os. A trailing & is left
        // after the last pair, and the key is appended right after it.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                base.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return base.toString();
    }

    @Test
    public void commonParamsAreSignedSortedWithoutEmptyValuesAndWithoutTheSignItself() throws Exception {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        SDKDataConfig.putAppKey(context, "secret");
        HashMap<String, String> params = new HashMap<>();
        params.put("form_data", "abc");
        params.put("empty", "");
        XYHttpUtils.addCommonParams(context, params);

        // The base is built from the map after addCommonParams has run. It therefore covers the
        // fields that call added, such as os, and leaves out empty.
        String base = baseString(params);
        assertFalse(base.contains("empty="));
        assertEquals(md5Upper(base + "secret"), params.get("sign"));
        assertEquals("android", params.get("os"));
    }

    private static class Result implements XYResultListener {
        /**
         * Holds only the last outcome; a later call on the same Result overwrites it.
         */
        String outcome;

        @Override
        public void onSuccess(Bundle data) {
            outcome = "ok";
        }

        @Override
        public void onFail(int code, String msg) {
            outcome = code + ":" + msg;
        }
    }

    /** Signs the data as the backend does: its other fields, sorted, with the app key, lower-case MD5. */
    private String signed(JSONObject data) throws Exception {
        // The key is also saved in SDKDataConfig, for handleInitRsp's sign check to use.
        SDKDataConfig.putAppKey(context, "secret");
        String base = baseString(SDKUtils.jsonToMap(data.toString()));
        // The sign is added only after the base is built, so it is never part of what it signs.
        return data.put("sign", md5Upper(base + "secret").toLowerCase()).toString();
    }

    private static JSONObject initJson() throws Exception {
        // The api URLs, the thinkingdata block and the web block are the parts of the reply whose
        // effects the tests check.
        JSONObject api = new JSONObject().put("account_login", "http://h/login").put("channel_login", "http://h/clogin")
                .put("role_report", "http://h/role").put("create_order", "http://h/order")
                .put("online_check", "http://h/online").put("advert_info", "http://h/adv");
        JSONObject td = new JSONObject().put("enable", "true").put("channel_id", "7")
                .put("config", new JSONObject().put("appid", "a").put("server_url", "http://h/tk")
                        .put("enable_log", true).put("debug_mode", "debug"));
        return new JSONObject().put("api", api).put("thinkingdata", td)
                .put("web", new JSONObject().put("privacy_policy", "http://h/privacy"));
    }

    private String initData() throws Exception {
        return signed(initJson());
    }

    private static InitParams usesdk(int value) {
        InitParams params = new InitParams();
        params.setUsesdk(value);
        return params;
    }

    @Test
    public void initReplyUpdatesTheOwnChannelsUrlTable() throws Exception {
        Result result = new Result();
        // usesdk 100 takes the own channel's route.
        InitHandle.handleInitRsp(context, usesdk(100), new ResponseData(200, "ok", initData()), result);
        assertEquals("ok", result.outcome);
        assertEquals("http://h/login", ApiUrl.XY_ACCOUNT_LOGIN);
        assertEquals("http://h/privacy", ApiUrl.XY_PRIVACY_POLICY);
        assertEquals("http://h/tk", ApiUrl.XY_TK_SERVER_URL);
        assertTrue(ApiUrl.XY_TK_LOG);
        assertEquals("7", ApiUrl.XY_TK_CHANNEL);
    }

    @Test
    public void initReplyOnThePlatformRouteUpdatesItsFourUrls() throws Exception {
        // setHost fixes a known value first. account_login still has that host-based value after
        // the reply, which shows this route leaves it alone.
        ApiUrl.setHost("http://before");
        Result result = new Result();
        InitHandle.handleInitRsp(context, usesdk(1), new ResponseData(200, "ok", initData()), result);
        assertEquals("ok", result.outcome);
        assertEquals("http://h/clogin", ApiUrl.XY_CHANNEL_LOGIN);
        assertEquals("http://h/order", ApiUrl.XY_CREATE_ORDER);
        assertEquals("http://before/api/account_login", ApiUrl.XY_ACCOUNT_LOGIN);
        assertEquals("true", ApiUrl.XY_TK_ENABLE);
    }

    @Test
    public void initReplyWithoutThinkingDataStillUpdatesThePlatformUrls() throws Exception {
        JSONObject data = initJson();
        // Without the thinkingdata block the reply still succeeds, so that block is optional on
        // this route.
        data.remove("thinkingdata");
        Result result = new Result();
        InitHandle.handleInitRsp(context, usesdk(1), new ResponseData(200, "ok", signed(data)), result);
        assertEquals("ok", result.outcome);
        assertEquals("http://h/clogin", ApiUrl.XY_CHANNEL_LOGIN);
    }

    @Test
    public void initReplyWithAnotherCodeFailsWith203AndTheServersMessage() {
        Result result = new Result();
        // Any code other than 200 fails with 203 and passes the server's message through
        // unchanged.
        InitHandle.handleInitRsp(context, usesdk(100), new ResponseData(500, "维护中", ""), result);
        assertEquals("203:维护中", result.outcome);
    }

    @Test
    public void initReplyWithABadSignOrNoJsonFailsAndKeepsTheUrlTable() throws Exception {
        ApiUrl.setHost("http://before");
        Result result = new Result();
        // Changing one field after signing leaves the old sign in place. The check fails, and
        // account_login keeps the value that setHost gave it.
        JSONObject tampered = new JSONObject(initData());
        tampered.getJSONObject("api").put("account_login", "http://evil/login");
        InitHandle.handleInitRsp(context, usesdk(100), new ResponseData(200, "ok", tampered.toString()), result);
        assertEquals("203:签名校验失败", result.outcome);
        assertEquals("http://before/api/account_login", ApiUrl.XY_ACCOUNT_LOGIN);

        // The same Result is reused. A body that is not JSON fails, also with 203, but with a
        // different message.
        InitHandle.handleInitRsp(context, usesdk(100), new ResponseData(200, "ok", "维护中"), result);
        assertEquals("203:服务器返回值错误", result.outcome);
    }
}
