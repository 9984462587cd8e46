/*
 * Prepares device identifiers and startup configuration, then sends the SDK's init request.
 * getGameConfig fills any identifiers missing from shared preferences: the advertising ID on a
 * background thread, then the Android ID, MAC, IMEI and a hashed device ID. It then builds a
 * GetGameConfig, initialises BaseCache and checks the bundled version file. getMultiConfig and
 * getEventConfig turn bundled JSON assets into InitParams and InitEvent, with defaults when
 * parsing yields null. init stores the app key and sends the request through HttpManager, passing
 * a successful reply to InitHandle.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xy.group.data.BaseCache;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.AdvertisingIdClient;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.util.device.RandomStringGenerator;
import com.xy.group.xysdk.callback.XYResultListener;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MSDKInitManager {
    /**
     * Created lazily by getInstance, so every caller shares this object together with its
     * httpManager and gameConfig fields.
     */
    private static MSDKInitManager instance;
    public static boolean isLoad = true;
    public static boolean isEvent = false;
    /**
     * Zero-length array that serves only as the monitor guarding creation of the shared instance.
     */
    public static byte[] lock = new byte[0];
    //设备初始次数
    private int devInitTime =1;
    private HttpManager httpManager;
    private String sdkversion;
    private GetGameConfig gameConfig = null;

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both saw null from each creating one.
     */
    public static MSDKInitManager getInstance(){
        if (null ==instance) {
            synchronized (lock) {
                if (null ==instance) {
                    instance = new MSDKInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * A missing "sdkverion" key counts as "1". Any value other than the fixed expected string,
     * e.g. "1" against "1.1.2", only shows a toast, as does a missing asset file, so startup
     * carries on either way.
     */
    public void checkSDKVersion(Context context) {
        Properties properties = SDKUtils.readPropertites(context, "XYgame_info");
        if (properties != null){
            sdkversion = properties.getProperty("sdkverion")==null?"1":properties.getProperty("sdkverion");
            String announceVersion = "1.1.2";
            if (!TextUtils.isEmpty(announceVersion)&&sdkversion!=null&&!announceVersion.equals(sdkversion)){
                ToastUtils.show(context,"sdkVersion不正确,请检查XYGame_info文件");
            }
        }else {
            ToastUtils.show(context,"assets缺少XYGame_info文件");
        }
    }
    /**
     * 初始化
     * @param context Context
     * @param xyResultListener xyResultListener
     * @return GetGameConfig
     * */
    public GetGameConfig getGameConfig(final Context context, final XYResultListener xyResultListener) {
        // Both values are read before anything is written, so the empty checks below see only what
        // earlier launches stored.
        final String deviceMac = SDKDataConfig.getDeviceMac(context);
        final String deviceIMEI = SDKDataConfig.getDeviceIMEI(context);
        //初始化Google模块
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        // The lookup runs on its own thread, so the stored advertising ID may not exist yet when
        // this method returns. If it throws, nothing is stored.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ad_id = AdvertisingIdClient.getGoogleAdId(context);
                    LogUtils.d("AdvertisingId: " + ad_id);
                    SDKDataConfig.putGoogleAdId(context, ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown still runs the queued lookup but accepts no new tasks, so the thread ends once
        // the lookup finishes.
        singleThreadExecutor.shutdown();

        //android_id
        if (TextUtils.isEmpty(SDKDataConfig.getAndroidId(context))) {
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            LogUtils.d("getGameConfig --- ANDROID_ID: " + androidId);
            SDKDataConfig.putAndroidId(context, androidId);
        }

        //mac
        if (TextUtils.isEmpty(deviceMac)){
            SDKDataConfig.putDeviceMac(context, new DeviceUtils(context).getMac());
        }
        //imei
        if (TextUtils.isEmpty(deviceIMEI)){
            SDKDataConfig.putDeviceIMEI(context, new DeviceUtils(context).getImei());
        }
        LogUtils.d("MSDKInitManager--->imei=" + SDKDataConfig.getDeviceIMEI(context));

        //dev_id：有效oaid的md5，否则随机串的md5
        String oaid = SDKDataConfig.getOIAD(context);
        // The device ID is made once. The OAID is used only if it is non-empty, not all zeros
        // ("0000" is rejected) and has no "000-000". Otherwise a random string is used. Either way
        // the stored value is the lowercase MD5 hex, so the same OAID always gives the same ID.
        if (TextUtils.isEmpty(SDKDataConfig.getDeviceID(context))) {
            if (!TextUtils.isEmpty(oaid) && !(oaid.matches("0+")) && !(containsPattern(oaid, "000-000"))) {
                LogUtils.d("获取dev_id -- oaid md5再转小写后: " + SDKUtils.Md5(oaid).toLowerCase());
                SDKDataConfig.putDeviceID(context, SDKUtils.Md5(oaid).toLowerCase());
            }else {
                String uniqueId = RandomStringGenerator.getSnowStr();
                LogUtils.d("获取dev_id -- uniqueId md5再转小写后: " + SDKUtils.Md5(uniqueId).toLowerCase());
                SDKDataConfig.putDeviceID(context, SDKUtils.Md5(uniqueId).toLowerCase());
            }
        }

        //配置并运行
        gameConfig = new GetGameConfig(context, xyResultListener);
        BaseCache.CACHE.init(context);
        checkSDKVersion(context);
        return gameConfig;
    }
    /**
     * 检测输入字符串中是否能找到给定的正则
     * */
    public boolean containsPattern(String input, String pattern) {
        // 创建一个 Pattern 对象
        Pattern regexPattern = Pattern.compile(pattern);

        // 创建一个 Matcher 对象
        Matcher matcher = regexPattern.matcher(input);

        // 检测输入字符串是否包含所需字串
        return matcher.find();
    }

    /**
     * 读取XYgame_sys.json生成初始化参数
     * */
    public InitParams getMultiConfig(Context context, String appKey) {

        // If the asset yields no bean, the defaults are usesdk 100 with both the splash and the
        // platform exit switched on.
        InitParams bean = InitParams.inflactBean(context, SDKUtils.readMap(context, "XYgame_sys.json"));
        if (bean == null) {
            bean = new InitParams();
            bean.setUsesdk(100);
            bean.setIsSplashShow(1);
            bean.setUsePlatformExit(1);
        }

        // Only for usesdk 100 are the appKey argument and the stored app ID written into the
        // params. For other values, whatever the JSON supplied is kept.
        if (bean.getUsesdk() == 100) {
            bean.setAppkey(appKey);
            bean.setAppid(SDKDataConfig.getAppID(context));
        }

        // Sets the global log switch on every call, so the most recently loaded config decides
        // whether debug logging is on.
        if (bean.getDebug() == 1) {
            LogUtils.is_debug = true;
        } else {
            LogUtils.is_debug = false;
        }
        return bean;
    }

    /**
     * Event事件数据
     * */
    public InitEvent getEventConfig(Context context) {
        // A missing or unparseable event asset falls back to isEvent "0".
        InitEvent bean = InitEvent.inEventBean(context, SDKUtils.readMap(context, "XYgame_event.json"));
        if (bean == null) {
            bean = new InitEvent();
            bean.setIsEvent("0");
        }

        return bean;
    }
    /**
     * Each call replaces httpManager. When appKey is empty, a toast is shown and the method
     * returns without calling the listener, so the caller gets no callback at all.
     */
    public void init(final Context context, final String appKey, final InitParams initParams, final XYResultListener xyResultListener) {
        httpManager = new HttpManager(context);

        if (TextUtils.isEmpty(appKey)) {
            ToastUtils.show(context, "AppKey为空");
            return;
        }
        SDKDataConfig.putAppKey(context, appKey);
        LogUtils.d("mSDKInitManager---->init");
        httpManager.initReauest(initParams, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                // Every request failure reaches the listener as 203. The transport code is only
                // logged.
                xyResultListener.onFail(203,msg);
                LogUtils.d("init onFail i: " + code + ", str: " + msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // The same initParams passed to init travel with the reply, so InitHandle works on
                // the request's own settings.
                InitHandle.handleInitRsp(context, initParams, responseData, xyResultListener);
            }
        });
    }

}
