/*
 * Keeps every backend URL in a static field, built from one host plus a fixed or mapped path. The
 * static block maps the API keys to "/api/<key>" and the setting keys to "", then calls setHost,
 * which recomputes all URL fields from the current host and the map. A path changed in the map
 * takes effect only on the next setHost call. That call also overwrites any URL field assigned
 * directly since the previous one. setHost never touches the switch and TK fields, which hold
 * settings rather than URLs.
 */
package com.xy.group.http.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's URLs. Every URL is HOST plus a path; HOST is one setting, read from the system
 * property "xy.api.host" and changed with setHost. The init reply then replaces single URLs
 * (InitHandle), so all fields stay mutable.
 */
public class ApiUrl {
    /**
     * Read once, when the class loads, so the property only counts if it is set before ApiUrl is
     * first used; after that, only setHost changes the host.
     */
    public static String HOST = System.getProperty("xy.api.host", "http://localhost:8686");

    /**
     * Null until the static block calls setHost; after that each holds a full URL.
     */
    public static String XYSDK_INIT_URL;
    public static String XYSDK_DEVICEINIT_URL;
    public static String XY_CHECK_MOBILE;
    public static String XY_CHECK_ACCOUNT;
    public static String XY_SEND_VCODE;
    public static String XY_SMS_LOGIN;
    public static String XY_AUTO_LOGIN;
    public static String XY_ACCOUNT_LOGIN;
    public static String XY_LOCAL_LOGIN;
    public static String XY_REALNAME_AUTH;
    public static String XY_BIND_MOBILE;
    public static String XY_FIND_PASSWD;
    public static String XY_CHANGE_PASSWD;
    public static String XY_APP_UPDATE;
    public static String XY_ONLINE_CHECK;
    public static String XY_ROLE_REPORT;
    public static String XY_CREATE_ORDER;
    public static String XY_QUERY_ORDER;
    public static String XY_ORDER_PAY;
    public static String XY_ADVERT_INFO;
    public static String XY_CHANNEL_LOGIN;
    public static String XY_DEVICE_REGISTER;

    public static String XY_USER_AGREEMENT;
    public static String XY_PRIVACY_POLICY;
    public static String XY_SERVICE_CENTER;

    /**
     * Settings kept as strings, each "0" by default.
     */
    public static String XY_REAL_NAME_SWITCH = "0";
    public static String XY_BOL_USER_BALL = "0";
    public static String XY_DEBUG_SWITCH = "0";

    /**
     * XY_TK_ENABLE holds the text "false" rather than a boolean, while XY_TK_LOG is a real
     * boolean.
     */
    public static String XY_TK_ENABLE = "false";
    public static String XY_TK_APP_ID = "";
    public static String XY_TK_SERVER_URL = "";
    public static boolean XY_TK_LOG = false;
    public static String XY_TK_DEBUG = "none";
    public static String XY_TK_CHANNEL = "";

    /**
     * The keys of the init reply that InitHandle matches ("api", "web", "switch" and
     * "thinkingdata" entries), each with its path on HOST where it names a URL.
     */
    public static final Map<String, String> urls = new LinkedHashMap<>();

    static {
        // The LinkedHashMap keeps this order, so iterating urls follows this list.
        String[] apiKeys = {"check_mobile", "check_account", "send_vcode", "sms_login", "auto_login",
                "account_login", "mobile_validate_login", "realname_auth", "bind_mobile", "find_passwd",
                "change_passwd", "app_update", "online_check", "role_report", "create_order",
                "query_order", "order_pay", "advert_info", "user_agreement", "privacy_policy",
                "service_center"};
        for (String key : apiKeys) {
            urls.put(key, "/api/" + key);
        }
        // These keys name settings, not paths, so they map to "", and setHost never reads them.
        for (String key : new String[]{"realname_switch", "user_ball", "debug_switch", "enable", "config", "channel_id"}) {
            urls.put(key, "");
        }
        // Must come after the map is filled, because setHost reads its paths from it; any key it
        // asks for that is missing from the map would give the host followed by "null".
        setHost(HOST);
    }

    public static void setHost(String host) {
        // HOST is updated first so that code reading HOST sees the same host as the fields.
        HOST = host;
        // These four paths are fixed here and do not come from urls, so changing the map cannot
        // move them.
        XYSDK_INIT_URL = host + "/api/sdk_init";
        XYSDK_DEVICEINIT_URL = host + "/api/device_init";
        XY_CHANNEL_LOGIN = host + "/api/channel_login";
        XY_DEVICE_REGISTER = host + "/api/device_register";
        XY_CHECK_MOBILE = host + urls.get("check_mobile");
        XY_CHECK_ACCOUNT = host + urls.get("check_account");
        XY_SEND_VCODE = host + urls.get("send_vcode");
        XY_SMS_LOGIN = host + urls.get("sms_login");
        XY_AUTO_LOGIN = host + urls.get("auto_login");
        XY_ACCOUNT_LOGIN = host + urls.get("account_login");
        // Here the field name and the key differ: XY_LOCAL_LOGIN takes the "mobile_validate_login"
        // path.
        XY_LOCAL_LOGIN = host + urls.get("mobile_validate_login");
        XY_REALNAME_AUTH = host + urls.get("realname_auth");
        XY_BIND_MOBILE = host + urls.get("bind_mobile");
        XY_FIND_PASSWD = host + urls.get("find_passwd");
        XY_CHANGE_PASSWD = host + urls.get("change_passwd");
        XY_APP_UPDATE = host + urls.get("app_update");
        XY_ONLINE_CHECK = host + urls.get("online_check");
        XY_ROLE_REPORT = host + urls.get("role_report");
        XY_CREATE_ORDER = host + urls.get("create_order");
        XY_QUERY_ORDER = host + urls.get("query_order");
        XY_ORDER_PAY = host + urls.get("order_pay");
        XY_ADVERT_INFO = host + urls.get("advert_info");
        // The web page URLs are built the same way as the API URLs.
        XY_USER_AGREEMENT = host + urls.get("user_agreement");
        XY_PRIVACY_POLICY = host + urls.get("privacy_policy");
        XY_SERVICE_CENTER = host + urls.get("service_center");
    }
}
