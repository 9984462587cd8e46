/*
 * Process-wide enum singleton CACHE that joins an in-memory string map with two private
 * SharedPreferences files. The settings file holds plain values, and AES-encrypted values whose
 * key is itself kept there under "key_sign". The login file holds "all", a JSON object that maps
 * the SDKUtils.getMd5String16 value of each user id to that user's encrypted JSON record, and
 * "def", the hashed id of the user added last. init must run before any preference method, because
 * the lazy getters call context.getSharedPreferences. getCacheAES and getDynamicInitData read
 * memory first, fall back to the decrypted settings value, and copy any hit back into memory.
 */
package com.xy.group.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xy.group.util.AESUtil;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (<b>cache缓存数据</b>)
 */
public enum BaseCache {
    //\\ ==================================================== \\
    //\\ 应用程序的缓存：cache；setting设置类；登录类（最新、缓存）。\\

    // 枚举写法，仅一处地方可以初始化
    CACHE;

    //cache缓存键值对的缓存,SP类
    //本机存储路径:data/data/<包名>/shared_prefs
    private Context context;
    /**
     * Opened lazily by loginPreferences and holds only the "all" map and the "def" pointer.
     */
    private SharedPreferences spLogin;//工程通过账号登录相关的数据
    /**
     * Opened lazily by settingPreferences and holds plain values from setPRE, encrypted values
     * from setPRE_AES, and the "key_sign" encryption key.
     */
    private SharedPreferences spSetting;//工程通用配置，包括登录、其他设置内容

    /**
     * Memory-only and lost with the process; because put never stores null or empty values, get
     * returns null both for keys never set and for cleared keys.
     */
    private ConcurrentHashMap<String, String> mCaches = new ConcurrentHashMap<>();

    /**
     * init
     */
    public void init(Context context) {
        // Store the context before either getter runs, since both dereference it; calling the
        // getters here opens both files up front.
        this.context = context;
        settingPreferences();
        loginPreferences();
    }

    /**
     * put key-value
     */
    public void put(String key, String value) {
        // A null or empty value deletes the entry, which also keeps null out of the
        // ConcurrentHashMap, where it would throw.
        if (TextUtils.isEmpty(value)) {
            mCaches.remove(key);
        } else {
            mCaches.put(key, value);
        }
    }


    /**
     * get<String>
     */
    public String get(String key) {
        return mCaches.get(key);
    }


    /**
     * get<int>
     */
    public int getInt(String key) {
        String t = mCaches.get(key);
        // Missing, empty and non-numeric values all yield 0; for example "12a" throws
        // NumberFormatException, which is printed and falls through to 0.
        if (!TextUtils.isEmpty(t)) {
            try {
                return Integer.parseInt(t);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    /**
     * remove
     */
    public void remove(String key) {
        mCaches.remove(key);
    }


    /**
     * setCacheAES
     */
    public void setCacheAES(String key, String value) {
        //设置内存缓存
        put(key, value);
        //设置本地缓存
        setPRE_AES(key, value);
    }


    /**
     * getCacheAES
     */
    public String getCacheAES(String key) {
        //内存存储
        String value = get(key);

        //本地存储
        if (TextUtils.isEmpty(value)) {
            // On a memory miss, read the decrypted settings value and cache it so the next call
            // skips decryption.
            value = getPRE_AES(key);
            if (!TextUtils.isEmpty(value)) {
                put(key, value);
            }
        }

        return value;
    }

    //\\ ==================================================== \\
    //\\ (登录)SP区域 sp preferences \\

    /**
     * (登录)SP
     */
    private SharedPreferences loginPreferences() {
        if (spLogin == null) {//用来存储加密后的登陆用户信息(包括登梯次)
            spLogin = context.getSharedPreferences("xysdk_group_pre_login", Context.MODE_PRIVATE);
        }
        return spLogin;
    }


    /**
     * getPREloginAll
     */
    public JSONObject getPREloginAll() {
        // Returns null when "all" is absent or is not valid JSON, and callers treat that as no
        // stored users.
        String json = loginPreferences().getString("all", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * (登录)SP get
     */
    private JSONObject getPRElogin(String userId) {
        JSONObject object = this.getPREloginAll();
        if (object != null) {
            // userId must already be the hashed key as stored in "all", as getPREloginDef passes
            // it; a missing key gives "", which decrypt returns unchanged, so the method ends with
            // null.
            String user_str = object.optString(userId);
            user_str = decrypt(user_str);
            if (!TextUtils.isEmpty(user_str)) {
                try {
                    LogUtils.d("获取存储key=" + userId);
                    JSONObject user_object = new JSONObject(user_str);
                    return user_object;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取所有登陆存储的信息(从大到小：时间排序)
     */
    public ArrayList<JSONObject> getPREAllLogin() {
        ArrayList<JSONObject> all = new ArrayList<>();
        JSONObject object = this.getPREloginAll();
        if (object != null) {
            // Entries that decrypt to empty text or fail to parse are skipped without an error, so
            // the list can be shorter than the key count.
            Iterator<String> sIterator = object.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String user_str = object.optString(key);
                user_str = decrypt(user_str);
                if (!TextUtils.isEmpty(user_str)) {
                    try {
                        JSONObject user_object = new JSONObject(user_str);
                        all.add(user_object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // With zero or one record there is nothing to order, so the formatter is not built.
            if (all.size() > 1) {
                // Each record's "time" must match the pattern yyyy-MM-dd HH:mm:ss to take part in
                // ordering.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);

                //时间从大到小排序(最近到之前时间)
                Collections.sort(all, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject o1, JSONObject o2) {
                        String time1 = o1.optString("time");
                        String time2 = o2.optString("time");
                        // Newest first: if o1 is earlier than o2 it returns 1, so o1 moves after
                        // o2; a missing or unparseable time makes the pair compare equal.
                        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                            try {
                                long ts1 = dateFormat.parse(time1).getTime();
                                long ts2 = dateFormat.parse(time2).getTime();
                                if (ts1 < ts2) {
                                    return 1;
                                }
                                return ts1 > ts2 ? -1 : 0;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        return 0;
                    }
                });
            }
        }
        return all;
    }

    /**
     * 获取默认的(def)登录信息(最新的)
     */
    public JSONObject getPREloginDef() {
        // "def" already holds the hashed key, so it is passed on without hashing again.
        String key = loginPreferences().getString("def", "");
        if (!TextUtils.isEmpty(key)) {
            return getPRElogin(key);
        }
        return null;
    }

    /**
     * 删除默认(def)登录信息
     */
    public void removePREloginDef() {
        // Removes only the default pointer; the user's record stays in "all" and is still listed
        // by getPREAllLogin.
        SharedPreferences.Editor editor = loginPreferences().edit();
        editor.remove("def");
        editor.apply();
    }

    /**
     * (登录)SP 添加
     * <p>
     * 先读取所有的all数据，然后：新增/覆盖，然后再进行存储
     * 1 存储(def)：该用户的key_md5
     * 2 存储(all)：全部用户 《key_md5:加密后的用户信息》
     */
    public void addPRElogin(String userId, String user_str) {
        LogUtils.d("存储key=" + userId);
        //获取所有的数据后解析
        JSONObject object = this.getPREloginAll();
        // On the first login there is no map yet, so a new one is started.
        if (object == null) {
            object = new JSONObject();
        }
        //添加或覆盖
        String key_md5 = SDKUtils.getMd5String16(userId);
        try {
            object.put(key_md5, encrypt(user_str));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "all" and "def" go through one editor, so the single apply commits both together.
        SharedPreferences.Editor editor = loginPreferences().edit();
        //存储所有的用户信息
        editor.putString("all", object.toString());
        //默认用户
        editor.putString("def", key_md5);

        //存储
        LogUtils.w("key_md5=def/" + key_md5);
        editor.apply();
    }

    /**
     * (登录)SP 删除(add可以自己覆盖，不需要删除)
     */
    public void deletePRElogin(String userId) {
        JSONObject object = this.getPREloginAll();
        // When no map exists nothing is written; "def" is not cleared even if it names the removed
        // user.
        if (object != null) {
            String key_md5 = SDKUtils.getMd5String16(userId);
            object.remove(key_md5);

            SharedPreferences.Editor editor = loginPreferences().edit();
            editor.putString("all", object.toString());
            editor.apply();
        }
    }


    /**
     * 去掉默认用户(def)密码
     */
    public void clearPREloginDefPwd() {
        //1 找到默认用户
        String key = loginPreferences().getString("def", "");
        // Without a default user there is no record to change.
        if (TextUtils.isEmpty(key)) {
            //不存在直接返回
            return;
        }

        JSONObject object = this.getPREloginAll();
        if (object == null) {
            return;
        }

        // If "def" names a key that is not in "all", optString gives "", decrypt leaves it empty
        // and nothing is written.
        String user_str = object.optString(key);
        user_str = decrypt(user_str);

        if (!TextUtils.isEmpty(user_str)) {
            try {
                JSONObject user_object = new JSONObject(user_str);

                //2 删除密码
                user_object.remove("user_password");

                //3 重新更新数据
                object.put(key, encrypt(user_object.toString()));
                // Only "all" is rewritten with the re-encrypted record; "def" still points at the
                // same hashed key.
                SharedPreferences.Editor editor = loginPreferences().edit();
                editor.putString("all", object.toString());
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //\\ ==================================================== \\
    //\\ 设置文件(setting) \\

    /**
     * 设置文件(setting)
     * 以.xml文件形式存在(可视化查看)
     */
    private SharedPreferences settingPreferences() {
        if (spSetting == null) {
            spSetting = context.getSharedPreferences("xysdk_group_pre_setting", Context.MODE_PRIVATE);
        }
        return spSetting;
    }


    /**
     * 设置读取中心
     */
    public void setPRE(String key, String value) {
        // apply writes to disk in the background, but a getPRE call made right after already sees
        // the new value.
        SharedPreferences.Editor editor = settingPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }


    public String getPRE(String key) {
        // A missing key yields "" rather than null, so callers need only an empty check.
        return settingPreferences().getString(key, "");
    }

    //\\ ==================================================== \\
    //\\ 设置文件(setting)-加密 \\

    public void setPRE_AES(String key, String value) {
        SharedPreferences.Editor editor = settingPreferences().edit();
        // encrypt returns null or empty input unchanged, and putString with null removes the key
        // from the file.
        value = encrypt(value);
        editor.putString(key, value);
        editor.apply();
    }


    public String getPRE_AES(String key) {
        // A missing key reads as "", which decrypt passes through, so the result is "" and not
        // null.
        return decrypt(getPRE(key));
    }

    private String getAES_KEY() {
        // On first use the fixed default is written under "key_sign", so later calls read the
        // stored value.
        String key = getPRE("key_sign");
        if (TextUtils.isEmpty(key)) {
            key = "YOUR_AES_KEY";
            setPRE("key_sign", key);
        }
        return key;
    }

    private String encrypt(String origin_str) {
        if (!TextUtils.isEmpty(origin_str)) {
            String key = getAES_KEY();
            if (TextUtils.isEmpty(key)) {
                return origin_str;
            }
            return AESUtil.encrypt(key, origin_str);
        }
        return origin_str;
    }

    private String decrypt(String encrypt_str) {
        // Empty or null input is returned as is and never reaches AESUtil.
        if (!TextUtils.isEmpty(encrypt_str)) {
            String key = getAES_KEY();
            if (TextUtils.isEmpty(key)) {
                return encrypt_str;
            }
            return AESUtil.decrypt(key, encrypt_str);
        }
        return encrypt_str;
    }

    //\\ ==================================================== \\
    //\\ 获取渠道名称 \\

    private String getYSDKchannel(Context context) {
        String channelKey = "CHANNEL";
        String channelFile = "channel.ini";
        InputStream inputStream = null;
        Properties properties = null;
        try {
            inputStream = context.getResources().getAssets().open(channelFile);
            properties = new Properties();
            properties.load(inputStream);
            return properties.getProperty(channelKey, "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //\\ ====================================================\\

    //动态初始化数据
    public JSONObject getDynamicInitData() {
        // Uses the same memory-then-settings lookup as getCacheAES under the key "key_dynamic".
        String result = get("key_dynamic");
        if (TextUtils.isEmpty(result)) {
            result = getPRE_AES("key_dynamic");
            if (!TextUtils.isEmpty(result)) {
                put("key_dynamic", result);
            }
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                // A new JSONObject is parsed on each call, so a caller can change the result
                // without touching the cached string; invalid JSON gives null.
                return new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
