/*
 * Processes the server's reply to SDK initialisation: it checks the HTTP-level code, passes the
 * payload through SDKUtils.decodeSpecial, verifies the reply signature, and only then copies
 * endpoint URLs, switches and analytics settings from the JSON into the static fields imported
 * from ApiUrl. handleInitRsp is the single public entry point; it picks one of two private parsers
 * depending on InitParams.getUsesdk(). Those parsers write global state that later requests read,
 * so they must run before any call that uses these URLs. Every outcome is reported through the
 * XYResultListener, with 203 as the failure code in all cases.
 */
package com.xy.group.xysdk.model.init;

import static com.xy.group.http.api.ApiUrl.*;

import android.content.Context;
import android.os.Bundle;

import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.api.httpUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; all effects go to ApiUrl's static fields and to the listener
 * passed in.
 */
public class InitHandle {
    /**
     * 改变域名地址
     *
     * @param data json数据
     */
    private static void checkUrlQuUpdate(String data) {
        // Parsing errors are caught below and only printed, so the caller cannot tell whether any
        // field was updated.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getJSONObject throws when "api" is absent, so this path needs an "api" object;
            // "thinkingdata" is optional and may come back null from optJSONObject.
            JSONObject apijson = jsonObject.getJSONObject("api");
            JSONObject thinkingData = jsonObject.optJSONObject("thinkingdata");
            LogUtils.w("api==" + apijson.toString());
            // All four required URLs are read before any is assigned, so if one key is missing the
            // JSONException leaves all four fields unchanged.
            String channel_login = apijson.getString("channel_login");
            String role_report = apijson.getString("role_report");
            String create_order = apijson.getString("create_order");
            String online_check = apijson.getString("online_check");

            XY_CHANNEL_LOGIN = channel_login;
            LogUtils.w("channel_login=" + XY_CHANNEL_LOGIN);
            XY_ROLE_REPORT = role_report;
            LogUtils.w("role_report=" + XY_ROLE_REPORT);
            XY_CREATE_ORDER = create_order;
            LogUtils.w("create_order=" + XY_CREATE_ORDER);
            XY_ONLINE_CHECK = online_check;
            LogUtils.w("online_check=" + XY_ONLINE_CHECK);

            // optString yields an empty string for a missing key, so advert_info keeps its earlier
            // value unless the reply supplies a non-empty one.
            if (!apijson.optString("advert_info").isEmpty()) {
                String advert_info = apijson.getString("advert_info");

                XY_ADVERT_INFO = advert_info;
                LogUtils.w("advert_info=" + XY_ADVERT_INFO);
            }

            // Only keys that also exist in ApiUrl.urls are looked up, so a reply key that is
            // absent from that map is ignored; keys are visited in the map's own iteration order.
            for (String key : ApiUrl.urls.keySet()) {

                // The isNull check on the parent comes first and short-circuits, so the null
                // thinkingData is never dereferenced when the section is missing.
                if (!jsonObject.isNull("thinkingdata") && !thinkingData.isNull(key)) {
                    String value = thinkingData.getString(key);
                    if ("enable".equals(key)) {
                        XY_TK_ENABLE = value;
                        LogUtils.w("thinking data enable ==> " + XY_TK_ENABLE);
                    }
                    if ("config".equals(key)) {
                        // The config value is read as text and parsed again as JSON, and all four
                        // inner keys are required; a missing one throws, which ends the loop and
                        // leaves any later keys unapplied.
                        JSONObject configJson = new JSONObject(value);
                        XY_TK_APP_ID = configJson.getString("appid");
                        LogUtils.w("thinking data appid ==> " + XY_TK_APP_ID);
                        XY_TK_SERVER_URL = configJson.getString("server_url");
                        LogUtils.w("thinking data server_url ==> " + XY_TK_SERVER_URL);
                        // getBoolean accepts either a JSON boolean or the strings "true"/"false".
                        XY_TK_LOG = configJson.getBoolean("enable_log");
                        LogUtils.w("thinking data enable_log ==> " + XY_TK_LOG);
                        XY_TK_DEBUG = configJson.getString("debug_mode");
                        LogUtils.w("thinking data debug_mode ==> " + XY_TK_DEBUG);
                    }
                    if ("channel_id".equals(key)) {
                        XY_TK_CHANNEL = value;
                        LogUtils.w("thinking data channel_id ==> " + value);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取需要更新的链接地址
     *
     * @param dataJson json
     */
    private static void checkUrlNeedUpdate(String dataJson) {
        // Each section object stays null when its key is missing or JSON null; every later use is
        // guarded by the matching content.isNull check, which runs before the object is touched.
        JSONObject apiJSONObject = null, webJSONObject = null, switchJSONObject = null, tdJSONObject = null;
        try {
            JSONObject content = new JSONObject(dataJson);
            if (!content.isNull("api")) {
                apiJSONObject = content.getJSONObject("api");
            }
            if (!content.isNull("web")) {
                webJSONObject = content.getJSONObject("web");
            }
            if (!content.isNull("switch")) {
                switchJSONObject = content.getJSONObject("switch");
            }
            if (!content.isNull("thinkingdata")) {
                tdJSONObject = content.getJSONObject("thinkingdata");
            }

            // For each key known to ApiUrl.urls, all four sections are checked, so the same key
            // name in more than one section is applied from each section where it appears.
            for (String key : ApiUrl.urls.keySet()) {

                /* 接口 */
                if (!content.isNull("api") && !apiJSONObject.isNull(key)) {
                    // getString turns non-string values into text, so a number here would still be
                    // stored as a URL string.
                    String url = apiJSONObject.getString(key);

                    if ("check_mobile".equals(key)) {
                        XY_CHECK_MOBILE = url;
                        LogUtils.w("check_mobile == > " + XY_CHECK_MOBILE);
                    }

                    if ("check_account".equals(key)) {
                        XY_CHECK_ACCOUNT = url;
                        LogUtils.w("check_account == > " + XY_CHECK_ACCOUNT);
                    }

                    if ("send_vcode".equals(key)) {
                        XY_SEND_VCODE = url;
                        LogUtils.w("send_vcode == > " + XY_SEND_VCODE);
                    }

                    if ("sms_login".equals(key)) {
                        XY_SMS_LOGIN = url;
                        LogUtils.w("sms_login == > " + XY_SMS_LOGIN);
                    }

                    if ("auto_login".equals(key)) {
                        XY_AUTO_LOGIN = url;
                        LogUtils.w("auto_login == > " + XY_AUTO_LOGIN);
                    }

                    if ("account_login".equals(key)) {
                        XY_ACCOUNT_LOGIN = url;
                        LogUtils.w("account_login == > " + XY_ACCOUNT_LOGIN);
                    }

                    // The reply key mobile_validate_login is stored in XY_LOCAL_LOGIN; the field
                    // name does not follow the key.
                    if ("mobile_validate_login".equals(key)) {
                        XY_LOCAL_LOGIN = url;
                        LogUtils.w("mobile_validate_login == > " + XY_LOCAL_LOGIN);
                    }

                    if ("realname_auth".equals(key)) {
                        XY_REALNAME_AUTH = url;
                        LogUtils.w("realname_auth == > " + XY_REALNAME_AUTH);
                    }

                    if ("bind_mobile".equals(key)) {
                        XY_BIND_MOBILE = url;
                        LogUtils.w("bind_mobile == > " + XY_BIND_MOBILE);
                    }

                    if ("find_passwd".equals(key)) {
                        XY_FIND_PASSWD = url;
                        LogUtils.w("find_passwd == > " + XY_FIND_PASSWD);
                    }

                    if ("change_passwd".equals(key)) {
                        XY_CHANGE_PASSWD = url;
                        LogUtils.w("change_passwd == > " + XY_CHANGE_PASSWD);
                    }

                    if ("app_update".equals(key)) {
                        XY_APP_UPDATE = url;
                        LogUtils.w("app_update == > " + XY_APP_UPDATE);
                    }
                    if ("online_check".equals(key)) {
                        XY_ONLINE_CHECK = url;
                        LogUtils.w("online_check == > " + XY_ONLINE_CHECK);
                    }
                    if ("role_report".equals(key)) {
                        XY_ROLE_REPORT = url;
                        LogUtils.w("role_report == > " + XY_ROLE_REPORT);
                    }
                    if ("create_order".equals(key)) {
                        XY_CREATE_ORDER = url;
                        LogUtils.w("create_order == > " + XY_CREATE_ORDER);
                    }
                    if ("query_order".equals(key)) {
                        XY_QUERY_ORDER = url;
                        LogUtils.w("query_order == > " + XY_QUERY_ORDER);
                    }
                    if ("order_pay".equals(key)) {
                        XY_ORDER_PAY = url;
                        LogUtils.w("order_pay == > " + XY_ORDER_PAY);
                    }
                    // Unlike the other path, an empty advert_info string here does overwrite the
                    // stored value, because only null or missing entries are skipped.
                    if ("advert_info".equals(key)) {
                        XY_ADVERT_INFO = url;
                        LogUtils.w("advert_info=" + XY_ADVERT_INFO);
                    }

                }

                /* web页 */
                if (!content.isNull("web") && !webJSONObject.isNull(key)) {
                    String url = webJSONObject.getString(key);

                    if ("user_agreement".equals(key)) {
                        XY_USER_AGREEMENT = url;
                        LogUtils.w("user_agreement == >" + XY_USER_AGREEMENT);
                    }

                    if ("privacy_policy".equals(key)) {
                        XY_PRIVACY_POLICY = url;
                        LogUtils.w("privacy_policy == >" + XY_PRIVACY_POLICY);
                    }

                    if ("service_center".equals(key)) {
                        XY_SERVICE_CENTER = url;
                        LogUtils.w("service_center == >" + XY_SERVICE_CENTER);
                    }

                }

                /* 开关 */
                if (!content.isNull("switch") && !switchJSONObject.isNull(key)) {
                    // Switch values are kept as strings, so a JSON true or 1 is stored as its text
                    // form and readers must compare text.
                    String value = switchJSONObject.getString(key);

                    if ("realname_switch".equals(key)) {
                        XY_REAL_NAME_SWITCH = value;
                        LogUtils.w("realname_switch == >" + XY_REAL_NAME_SWITCH);
                    }

                    if ("user_ball".equals(key)) {
                        XY_BOL_USER_BALL = value;
                        LogUtils.w("user_ball == >" + XY_BOL_USER_BALL);
                    }

                    if ("debug_switch".equals(key)) {
                        XY_DEBUG_SWITCH = value;
                        LogUtils.w("debug_switch == >" + XY_DEBUG_SWITCH);
                    }

                }

                /* 第三方 (ThinkingData) */
                if (!content.isNull("thinkingdata") && !tdJSONObject.isNull(key)) {
                    String value = tdJSONObject.getString(key);
                    if ("enable".equals(key)) {
                        XY_TK_ENABLE = value;
                        LogUtils.w("thinking data enable ==> " + XY_TK_ENABLE);
                    }
                    if ("config".equals(key)) {
                        // Same nested parsing as the other path: all four config keys must be
                        // present, and a throw stops processing of any keys still to come.
                        JSONObject configJson = new JSONObject(value);
                        XY_TK_APP_ID = configJson.getString("appid");
                        LogUtils.w("thinking data appid ==> " + XY_TK_APP_ID);
                        XY_TK_SERVER_URL = configJson.getString("server_url");
                        LogUtils.w("thinking data server_url ==> " + XY_TK_SERVER_URL);
                        XY_TK_LOG = configJson.getBoolean("enable_log");
                        LogUtils.w("thinking data enable_log ==> " + XY_TK_LOG);
                        XY_TK_DEBUG = configJson.getString("debug_mode");
                        LogUtils.w("thinking data debug_mode ==> " + XY_TK_DEBUG);
                    }
                    if ("channel_id".equals(key)) {
                        XY_TK_CHANNEL = value;
                        LogUtils.w("thinking data channel_id ==> " + value);
                    }
                }

            }

        } catch (JSONException e) {
            // Updates made before the failure remain in place, so the URL set can end up partly
            // updated.
            e.printStackTrace();
            LogUtils.w("error=" + e);
        }
    }


    /**
     * 初始化返回处理
     *
     * @param activity          调用的Activity
     * @param responseData      初始化返回数据
     * @param xyResultListener  成功失败回调
     */
    public static void handleInitRsp(Context activity, InitParams initParams, ResponseData responseData, XYResultListener xyResultListener) {

        // Only code 200 goes on to parsing; any other code is sent straight to onFail with the
        // server's message.
        if (responseData.getCode() == 200) {
            try {

                JSONObject jsonObject;
                String data = responseData.getData();
                SDKUtils sdkUtils = new SDKUtils(activity);
                // The raw payload is transformed by decodeSpecial before it is parsed, and the
                // result replaces data, so the signature check and both URL parsers all see the
                // transformed text.
                data = sdkUtils.decodeSpecial(data);
                LogUtils.w("data == >" + data);

                jsonObject = new JSONObject(data);
                // A reply without "sign" throws here and is reported as a server return-value
                // error, not as a signature failure.
                String sign = jsonObject.getString("sign");

                LogUtils.w("sign=" + sign);

                // The sign covers every other field of the data, so it is checked before any URL
                // from the reply is taken.
                HashMap<String, String> param = SDKUtils.jsonToMap(data);
                // The map holds every top-level field of the payload; sign is removed so the
                // expected value is computed over the other fields only.
                param.remove("sign");
                String expectedSign = "";
                try {
                    // Any exception while computing the sign is swallowed, leaving expectedSign at
                    // its initial value for the comparison below.
                    expectedSign = httpUtils.getReplySign(param, activity);
                } catch (Exception e) {

                }
                if (expectedSign.equals(sign))
                    LogUtils.w("sign onSuccess");
                else {
                    // On a mismatch no URL field is touched and the listener gets 203 before
                    // returning.
                    LogUtils.w("sign onFail");
                    xyResultListener.onFail(203, "签名校验失败");
                    return;
                }

                // A null initParams, or a usesdk value of exactly 100, takes the full update path;
                // any other value takes the channel path, which requires the api object and its
                // four fixed URLs.
                if (initParams != null && initParams.getUsesdk() != 100) {
                    //改变渠道配置按的域名地址
                    checkUrlQuUpdate(data);
                }else{
                    //修改配置中域名
                    checkUrlNeedUpdate(data);
                }


                // Success is reported even when the chosen parser hit a JSON error, because both
                // parsers catch their own exceptions.
                xyResultListener.onSuccess(new Bundle());

            } catch (JSONException e) {
                // This catch covers parsing done in this method itself: the payload, the sign
                // field, and jsonToMap's input as far as it throws JSONException.
                e.printStackTrace();
                xyResultListener.onFail(203, "服务器返回值错误");
            }
        } else {

            // The server's message is passed through unchanged, with the same 203 code used for
            // local failures.
            xyResultListener.onFail(203, responseData.getMsg());

        }

    }
}
