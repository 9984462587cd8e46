/*
 * Produces the MD5 request signatures used by the HTTP layer, plus a plain dump of parameters for
 * logs. Both signing methods build the same base string: entries sorted by key, empty values
 * dropped, each written as key=value&, with the secret from EncodeUtil.getSecretKey appended last.
 * getKey hashes through SDKUtils.Md5 and swallows failures, while getReplySign hashes inline and
 * turns digest errors into IOException.
 */
package com.xy.group.http.api;

import android.content.Context;

import com.xy.group.util.EncodeUtil;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class httpUtils {

    /**
     * Returns an empty string for a null map or when anything inside the try throws, including a
     * null value, so callers then send an empty sign. Example: {b=2, a=1, c=} gives the base
     * a=1&b=2& followed by the secret.
     */
    public static String getKey(HashMap<String, String> param, Context context) throws IOException {
        String param_value = "";
        if (param == null||param.equals(""))
        {
            return param_value;
        }
        try {
            // Copying into a TreeMap orders keys by natural String order, so the signature does
            // not depend on HashMap iteration order.
            Map<String, String> params = new TreeMap<>(param);
            Set<Map.Entry<String, String>> set = params.entrySet();
            StringBuilder strBuilder = new StringBuilder();
            for (Map.Entry<String, String> p : set)
            {
                if (p.getValue().equals("")||p.getValue()=="")
                {
                    continue;
                }

                strBuilder.append(p.getKey());
                strBuilder.append("=");
                strBuilder.append(p.getValue());
                strBuilder.append("&");

            }
            LogUtils.w("basestring === " +strBuilder.toString());
            // The secret is appended only after the base string is logged, so that log line never
            // contains it.
            strBuilder.append(EncodeUtil.getSecretKey(context));
            param_value = SDKUtils.Md5(strBuilder.toString());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return param_value;
    }

    /**
     * Unlike getKey, a null map or a null value surfaces as a NullPointerException instead of an
     * empty result.
     */
    public static String getReplySign(HashMap<String, String> param, Context context) throws IOException {
        Map<String, String> params = new TreeMap<>(param);
        Set<Map.Entry<String, String>> set = params.entrySet();
        StringBuilder strBuilder = new StringBuilder();
        for (Map.Entry<String, String> p : set)
        {
            if (p.getValue().equals("") || p.getValue() == "")
            {
                continue;
            }

            strBuilder.append(p.getKey());
            strBuilder.append("=");
            strBuilder.append(p.getValue());
            strBuilder.append("&");

        }
        LogUtils.w("basestring === " + strBuilder.toString());
        strBuilder.append(EncodeUtil.getSecretKey(context));
        final byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(
                    strBuilder.toString().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF maps a signed byte to 0-255 before hex conversion, and the
                // padding keeps two digits per byte. Byte 10 becomes 0a and byte -1 becomes ff,
                // giving 32 characters in total.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    //okGo的打印
    public static String getRequestParamsToString(Map<String,String> mParamsMap)
    {
        // For logging only: keeps the map's own order and includes empty values, so it differs
        // from the signed base string. A null map, which get and post accept, logs as "".
        if (mParamsMap == null) {
            return "";
        }
        Set<Map.Entry<String,String>> entrySet = mParamsMap.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet)
        {
            stringBuilder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        return stringBuilder.toString();
    }
}
