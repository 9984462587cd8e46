/*
 * Enum singleton that holds the SDK's application context and its lazily loaded channel.
 * initApplication must run before getApplicationContext returns non-null, and it sets the context
 * and BaseCache only in the app's main process. The channel is found by reflection on the first
 * getChannel call.
 */
package com.xy.group.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.xy.group.data.BaseCache;
import com.xy.group.manage.channel.Channel;
import com.xy.group.reflect.ReflectApi;
import com.xy.group.util.LogUtils;

import java.util.List;

public enum SdkManager {
    @SuppressLint("StaticFieldLeak")
    getInstance;

    private Context mContext;

    private Channel mChannel;

    /**
     * A process counts as main when its name equals the package name, and other processes return
     * early with mContext left null. If the name cannot be found, the check is skipped and
     * initialization proceeds.
     */
    public void initApplication(Application application) {
        String processName = getProcessName(application);
        String packageName = application.getApplicationContext().getPackageName();
        if (processName != null) {
            LogUtils.d("当前进程名：" + processName);
            LogUtils.d("当前包名：" + packageName);
            boolean defaultProcess = processName.equals(packageName);
            if (!defaultProcess) {
                return;
            }
        }
        LogUtils.d("游戏初始化：" + application.getApplicationContext().getPackageName());
        mContext = application.getApplicationContext();
        BaseCache.CACHE.init(mContext);
    }

    //获取当前进程名
    private String getProcessName(Context context) {
        // Matches this process's pid against the running-process list, returning null on a null
        // list, no match or any exception.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                if (proInfo.pid == android.os.Process.myPid()) {
                    if (proInfo.processName != null) {
                        return proInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initActivity(Activity activity){

    }

    /**
     * Returns null when the named class yields no object or one that is not a Channel.
     */
    private Channel initChannel() {
        Object obj = ReflectApi.invokeGetInstance("com.zalbetix.group.XYChannel");
        if (obj instanceof Channel) {
            return (Channel) obj;
        } else {
            return null;
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void showToast(String msg){
        getChannel().showToast(msg);
    }

    /**
     * Synchronized so concurrent first calls load the channel once. A null result is not cached,
     * so the reflective lookup repeats on every call until it yields a channel.
     */
    public synchronized Channel getChannel() {
        if (mChannel == null) {
            mChannel = initChannel();
        }
        return mChannel;
    }
}
