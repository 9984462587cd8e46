/*
 * Builds device identifiers for the SDK and reports a few device facts. getDeviceID hashes the
 * IMEI together with the MAC address and a fixed suffix. When there is no IMEI it falls back to
 * the OAID, or to a random digit string when that is empty too. getImei and getKeyId store their
 * results in files through FileUtils, so later calls return the same value. Static helpers convert
 * dip to pixels, fetch the public IP over HTTP, read the User-Agent property and ask EmutorUtils
 * whether the device is an emulator.
 */
package com.xy.group.util.device;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.xy.group.XYGameSDK;
import com.xy.group.util.EmutorUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * Context used by every instance method for lookups; the static helpers do not use it.
     */
    private Context mContext;

    public DeviceUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Always returns an MD5 hash. With an IMEI present, the input is IMEI + MAC + a fixed suffix.
     * Otherwise the input is the OAID, or a fresh 12-digit random string when that is empty, so
     * this last case gives a different ID on each call.
     */
    public String getDeviceID() {
        String imei = SDKDataConfig.getDeviceIMEI(mContext);
        String oaid = SDKDataConfig.getOIAD(mContext);

        if (TextUtils.isEmpty(imei)) {
            if (TextUtils.isEmpty(oaid)) {
                oaid = randomToString(12);
            }
            LogUtils.w("DeviceUtils --> oaid --> md5:" + SDKUtils.Md5(oaid));
            return SDKUtils.Md5(oaid);
        } else {
            LogUtils.w("DeviceUtils---->getDeviceID=" + imei);
            return SDKUtils.Md5(imei + SDKDataConfig.getDeviceMac(mContext) + "YOUR_DEVICE_SALT");
        }
    }


    /**
     * Builds length digits, each from nextInt(9) and so in 0..8. Seeding with the current time
     * means two calls in the same millisecond produce the same string.
     */
    private static String randomToString(int length) {
        Random random = new Random(System.currentTimeMillis());
        String value = "";
        for (int i = 0; i < length; i++) {
            value += random.nextInt(9);
        }
        return value;
    }


    //获取imei
    public String getImei() {
        // The stored file wins over a fresh query, so once written the value stays fixed even if
        // PhoneUtils would now return something else.
        String imeiStr = FileUtils.getSDCardInfo(mContext, "xy_Im.txt");
        if (!TextUtils.isEmpty(imeiStr)) {
            return imeiStr;
        } else {
            imeiStr = PhoneUtils.getIMEI(mContext);
            FileUtils.writeSDCardInfo(mContext, imeiStr, "xy_Im.txt");
            return imeiStr;
        }
    }

    //获取key id
    public String getKeyId() {
        String dev_id = FileUtils.getSDCardInfo(mContext, "xy_Id.txt");
        if (!TextUtils.isEmpty(dev_id)) {
            return dev_id;
        } else {
            // Storing the value here is what keeps the ID stable: getDeviceID may return a new
            // random-based hash on every call, but only the first one is written and reused.
            dev_id = getDeviceID();
            FileUtils.writeSDCardInfo(mContext, dev_id, "xy_Id.txt");
            LogUtils.w("dev_id==" + dev_id);
            return dev_id;
        }
    }

    //获取Mac
    public String getMac() {
        return PhoneUtils.getMacAddress(mContext);
    }


    /**
     * Scales dip by the display density and truncates toward zero; at density 1.5, 15 dip gives
     * 22.5 and returns 22.
     */
    public static int dipToPx(Resources r, float dip) {
        DisplayMetrics metrics = r.getDisplayMetrics();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }


    /*
    *
    * 获取当前网络的外网IP,返回 String
    * */
    public static String GetNetIp() {
        // Blocks on a network round trip, so it must run off the main thread, where Android
        // rejects network calls. Returns an empty string when the response is not 200, when the
        // body holds no address, or when an IOException occurs.
        URL infoUrl = null;
        InputStream inStream = null;
        String ipLine = "";
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder body = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    body.append(line + "\n");

                Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                Matcher matcher = pattern.matcher(body.toString());
                if (matcher.find()) {
                    ipLine = matcher.group();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream before disconnecting. A failure during cleanup is only printed,
            // and whatever address was already found is still returned.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("Device_GetNetIp: " + ipLine);
        return ipLine;
    }

    /*
     * 获取 User-Agent
     * */
    public static String getUserAgent() {
        // Reads the http.agent system property, which can be null when it is not set.
        String userAgent = System.getProperty("http.agent");
        LogUtils.d("Device_UserAgent: " + userAgent);
        return userAgent;
    }

    /*
     * 检查是否模拟器
     * */
    public static boolean isEmulator() {
        // Passes the context held by the SDK singleton's reference field to the emulator check.
        return EmutorUtils.isEmulator(XYGameSDK.getInstance().reference.get());
    }

}
