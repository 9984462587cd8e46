/*
 * Polls the server every three minutes with the cached access token to learn whether the user may
 * keep playing. start posts a delayed message 0 to a Handler. Handling that message runs dispose,
 * which sends the online check and calls start again, so the cycle repeats until stop clears the
 * queue. state false shows a BannedDialog, and enter_game false shows an AntiDialog; polling is
 * stopped before either dialog appears.
 */
package com.xy.group.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xy.group.XYGameSDK;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.view.AntiDialog;
import com.xy.group.view.BannedDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerNewUtils {

    private static TimerNewUtils instance;
    private MyHandler myHandler;

    public TimerNewUtils(){
        // Handler() binds to the Looper of the constructing thread, so the first getInstance call
        // must come from a thread with a Looper, such as the main thread.
        myHandler = new MyHandler();
    }

    public static TimerNewUtils getInstance(){
        if(instance == null){
            synchronized (TimerNewUtils.class){
                if(instance == null){
                    instance = new TimerNewUtils();
                }
            }
        }
        return instance;
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                dispose();
            }
        }
    }

    public void start() {
        LogUtils.d("TimerNewUtils --- start");
        // 180 seconds, passed on as 180 * 1000 = 180000 ms.
        int dt = 60*3;
        LogUtils.d("myHandler: "+myHandler);
        if(myHandler != null){
            // Each call queues another message, so calling start while a cycle is pending doubles
            // the polling.
            myHandler.sendEmptyMessageDelayed(0, dt * 1000);
        }
    }


    public void dispose() {
        JSONObject userInfo = getUserInfo();
        // With no cached user info the token is empty, and the check is still sent.
        final String access_token = userInfo == null ? "" : userInfo.optString("access_token");
        LogUtils.d("TimerNewUtils --- access_token present: "+!TextUtils.isEmpty(access_token));
        HttpManager httpManager = new HttpManager(XYGameSDK.getInstance().reference.get());
        httpManager.onlineTest(access_token, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if(responseData.getCode() == 200){
                    LogUtils.d("TimerNewUtils --- onlineTest onSuccess");
                    JSONObject data = null;
                    try {
                        data = new JSONObject(responseData.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (data == null) {
                        return;
                    }
                    LogUtils.d("TimerNewUtils ----> "+data.toString());

                    // optBoolean yields false for a missing key, so data such as
                    // {"enter_game":true} without state counts as banned.
                    boolean state = data.optBoolean("state");
                    boolean enter_game = data.optBoolean("enter_game");
                    String notice_msg = data.optString("notice_msg");
                    LogUtils.d("TimerNewUtils ----> state: "+state+", enter_game: "+enter_game);
                    LogUtils.d("TimerNewUtils ----> notice_msg: "+notice_msg);

                    // The ban is checked first, so when both flags are false only the BannedDialog
                    // is shown.
                    if(state == false){ // 封禁

                        stop();
                        BannedDialog bannedDialog = new BannedDialog(XYGameSDK.getInstance().reference.get(), notice_msg);
                        bannedDialog.show();

                    }else if (enter_game == false) { // 下线

                        stop();
                        AntiDialog antiDialog = new AntiDialog(XYGameSDK.getInstance().reference.get(), notice_msg);
                        antiDialog.show();

                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        // Runs right after the request is issued, whatever its outcome, so a failed request or
        // unparsable data leaves polling going.
        start();
    }

    public void stop() {
        LogUtils.d("TimerNewUtils --- stop");
        if(myHandler != null){
            myHandler.removeMessages(0);
            myHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 获取本地用户信息
     */
    public JSONObject getUserInfo(){
        // Returns null for a missing, empty or malformed entry.
        String userinfo = BaseCache.CACHE.get("account_userinfo");
        if(!TextUtils.isEmpty(userinfo)){
            try {
                return new JSONObject(userinfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
