/*
 * Builds the parameter maps the SDK sends to its server and parses the server's JSON replies.
 * addCommonParams and addQDParams write fixed fields into the caller's map and then pass the whole
 * map to httpUtils.getKey. They store the result under "sign", so the signature covers every entry
 * present at that moment, including the caller's own. responseData turns a reply body into a
 * ResponseData holding the code, the message and the raw data text.
 */
package com.xy.group.http.api;

import android.content.Context;
import android.os.Build;

import com.xy.group.util.LogUtils;
import com.xy.group.util.NetworkUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.util.device.PhoneUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XYHttpUtils {

    /**
     * Mutates and returns the same map, overwriting any same-named keys the caller set. The
     * timestamp is in whole seconds, so 5999 ms since the epoch gives "5".
     */
    public static HashMap<String,String> addCommonParams(Context context,HashMap<String,String> map) throws IOException {
        map.put("tm", (System.currentTimeMillis()/1000)+"");
        map.put("cchid", SDKDataConfig.getCCHID(context));
        map.put("appid", SDKDataConfig.getAppID(context));
        map.put("mdid", SDKDataConfig.getMDID(context));
        map.put("dev_id", new SDKUtils(context).getDev());
        map.put("sdk_ver", "1.1.2");
        map.put("app_ver", AppUtils.getVersionName(context));
        map.put("app_verno", AppUtils.getVersionCode(context)+"");
        map.put("pkg_name", context.getPackageName());
        map.put("az_imei", SDKDataConfig.getDeviceIMEI(context));
        map.put("az_advid", SDKDataConfig.getGoogleAdId(context));
        map.put("az_id", SDKDataConfig.getAndroidId(context));
        map.put("az_oaid", SDKDataConfig.getOIAD(context));
        map.put("client_ip", SDKDataConfig.getOutIp(context));
        map.put("user_agent", DeviceUtils.getUserAgent());
        map.put("dev_brand", PhoneUtils.getDiviceBrand());
        map.put("dev_model", PhoneUtils.getDeviceModel());
        map.put("net", NetworkUtils.getCurrentNetworkType(context));
        map.put("os", "android");
        map.put("os_ver", Build.VERSION.SDK_INT+"");
        map.put("wpi", PhoneUtils.getDisplay(context).x+"");
        map.put("hpi", PhoneUtils.getDisplay(context).y+"");
        map.put("mac", SDKDataConfig.getDeviceMac(context));
        LogUtils.w("map no sign="+map.toString());
        //进行签名
        final String sign = httpUtils.getKey(map, context);
        LogUtils.w("map="+sign);
        // Sign is stored only after signing, so it is not part of its own base string unless the
        // map already held a sign entry from an earlier call.
        map.put("sign", sign);
        return map;
    }

    /**
     * Lighter variant that adds only the timestamp and the three config identifiers before
     * signing, and likewise mutates the passed map.
     */
    public static HashMap<String,String> addQDParams(Context context,HashMap<String,String> map) throws IOException {
        map.put("tm", (System.currentTimeMillis()/1000)+"");
        map.put("cchid", SDKDataConfig.getCCHID(context));
        map.put("appid", SDKDataConfig.getAppID(context));
        map.put("mdid", SDKDataConfig.getMDID(context));
        //进行签名
        final String sign = httpUtils.getKey(map, context);
        LogUtils.w("qudao map="+sign);
        map.put("sign", sign);
        return map;
    }

    /**
     * Absent or JSON-null fields default to code 0, an empty msg and an empty data string. A
     * non-integer code or unparsable text makes the JSON library throw, and then the method
     * returns null. Example: {"code":1,"msg":"ok","data":{"a":1}} gives code 1, msg ok and data as
     * the text {"a":1}.
     */
    public static ResponseData responseData(String json){
        ResponseData data=null;
        int code=0;
        String jsonCode,msg,dataStr;

        try {
            JSONObject object=new JSONObject(json);
            jsonCode =object.isNull("code")?"0":object.getInt("code")+"";
            msg =object.isNull("msg")?"":object.getString("msg");
            dataStr=object.isNull("data")?"":object.getString("data");
            code= Integer.parseInt(jsonCode);
            data=new ResponseData(code,msg,dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }
}
