package com.xy.group.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
    /**
     * Used by getDev to reach SDKDataConfig.
     */
    private final Context mContext;

    public SDKUtils(Context context) {
        mContext = context;
    }

    /**
     * The device id stored by MSDKInitManager.getGameConfig.
     */
    public String getDev() {
        return SDKDataConfig.getDeviceID(mContext);
    }

    /**
     * The server escapes the HTML special characters in its data; this turns them back.
     */
    public String decodeSpecial(String data) {
        if (data == null) {
            return "";
        }
        // "&amp;" is replaced last, so a doubly escaped "&amp;lt;" becomes "&lt;" rather than "<".
        return data.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * Upper-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String Md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF yields 0 to 255, so a negative byte still prints as two
                // digits: byte -1 gives "FF". Sixteen bytes make 32 characters.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The middle 16 characters of the 32-character MD5.
     */
    public static String getMd5String16(String text) {
        // Takes characters 8 through 23, so a hash "0123456789ABCDEF0123456789ABCDEF" gives
        // "89ABCDEF01234567".
        return Md5(text).substring(8, 24);
    }

    /**
     * A JSON object in assets as a map of strings; null when the file is missing or not JSON.
     */
    public static HashMap<String, String> readMap(Context context, String fileName) {
        try {
            // Only a missing or unreadable file is logged. A parse failure gives null from
            // jsonToMap with no warning.
            return jsonToMap(readAsset(context, fileName));
        } catch (IOException e) {
            LogUtils.w(fileName + " not found in assets");
            return null;
        }
    }

    /**
     * Properties.load on a byte stream reads the file as ISO 8859-1, so other characters must be
     * written as escapes; null comes back when the asset cannot be opened or read.
     */
    public static Properties readPropertites(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(is);
            return properties;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on both paths, after the return value has been computed.
            close(is);
        }
    }

    /**
     * The JSON text of the application meta-data "XY_MDID" (holding "mdid"); "" when absent.
     */
    public static String getMetaStrMdid(Context context) {
        try {
            // GET_META_DATA is required; without it metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("XY_MDID") != null) {
                return info.metaData.getString("XY_MDID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the meta-data key is absent or its value is not a string.
        return "";
    }

    /**
     * The top-level entries of a JSON object, each value as its text; null when it is not JSON.
     */
    public static HashMap<String, String> jsonToMap(String json) {
        try {
            // NullPointerException is caught along with JSONException, so either failure gives
            // null.
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns numbers and nested objects into their text: {"a":1,"b":{"c":2}}
                // gives "1" and {"c":2}. A JSON null stays a Java null.
                map.put(key, object.isNull(key) ? null : object.getString(key));
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Turns \\uXXXX escapes of a reply into the characters, for readable logs.
     */
    public static String encodingtoStr(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // The length check requires four characters after the backslash and u; a shorter tail
            // at the end, or non-hex digits, is copied as it stands.
            if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    // Parses the four hex digits as one char, so digits 0041 give 65, which is
                    // 'A'.
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            // After a failed parse this copies only the backslash, and the rest is then copied one
            // character at a time.
            sb.append(text.charAt(i++));
        }
        return sb.toString();
    }

    /**
     * Reads the whole asset as UTF-8 text; a missing asset throws, which readMap turns into null.
     */
    private static String readAsset(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Stops at the end of the stream, where read returns -1.
            while ((n = is.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            close(is);
        }
    }

    /**
     * Ignores null and swallows errors while closing, so it can sit in a finally block without
     * hiding the earlier result.
     */
    public static void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
