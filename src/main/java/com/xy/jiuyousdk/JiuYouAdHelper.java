/*
 * Wraps an ad SDK's rewarded video for the host app. initApp copies the app id and video placement
 * id from InitParams, and init then keeps the activity and XYAdCallback and starts SDK init with
 * an AdConfig built from that app id, so initApp must run first. loadVideo requests an ad on the
 * UI thread and pushes each ready controller onto a queue; showVideo pops one and shows it, or
 * starts a new load when the queue is empty. Each listener event is forwarded to XYAdCallback with
 * the constant 2 as its argument, and init must precede loading or showing because both use the
 * stored activity and callback.
 */
package com.xy.jiuyousdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.sirius.nga.shell.AdConfig;

import com.xy.adsdk.XYAdCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.view.ProgressDialog;
import com.xy.group.xysdk.model.init.InitParams;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JiuYouAdHelper {
    private static String TAG = JiuYouAdHelper.class.getSimpleName();
    public static JiuYouAdHelper instance;

    private String appId = "";
    private Activity mActivity;
    private XYAdCallback mAdCallback;
    private NGAVideoListener mVideoListener;
    private String videoPosId = "";

    // 用于存放已加载的激励视频
    private Queue<NGAdController> mControllerQueue = new ConcurrentLinkedQueue<>();
    private ProgressDialog progressDialog;

    /**
     * Lazily creates one shared helper; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static JiuYouAdHelper getInstance() {
        if(instance == null){
            synchronized (JiuYouAdHelper.class){
                if (instance == null){
                    instance = new JiuYouAdHelper();
                }
            }
        }
        return instance;
    }

    public void initApp(Application application, InitParams initParams) {
        // When the id is blank, only a warning is logged and the field keeps its previous value,
        // which starts as the empty string.
        if (!initParams.getGuangAppid().equals("") && !TextUtils.isEmpty(initParams.getGuangAppid())) {
            this.appId = initParams.getGuangAppid();
        } else {
            Log.w(TAG," ---------appId 为空");
        }

        if (!initParams.getGuaranteedRewordId().equals("") && !TextUtils.isEmpty(initParams.getGuaranteedRewordId())) {
            this.videoPosId = initParams.getGuaranteedRewordId();
        } else {
            Log.w(TAG," ---------videoPosId 为空");
        }
    }

    public void init(Activity activity, XYAdCallback adCallback) {
        this.mActivity = activity;
        this.mAdCallback = adCallback;
        initSdk(activity, new NGASDK.InitCallback() {
            @Override
            public void success() {
                LogUtils.d(TAG + " --- ng ad sdk init success");
            }

            @Override
            public void fail(Throwable throwable) {
                LogUtils.w(TAG + " --- ng ad sdk init fail");
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Reads appId when called, so an id set by initApp afterwards does not reach an SDK already
     * initialised; protected so a subclass can swap the init call.
     */
    protected void initSdk(Activity activity, NGASDK.InitCallback callback){
        NGASDK sdk = NGASDKFactory.getNGASDK();
        sdk.init(activity, new AdConfig.Builder()
                .setAppId(appId)
                .setDebug(false)
                .showNotification(true)
                .supportPersonalizedAd(true)
                .build(), callback);
    }

    public void loadVideo() {
        // Properties are built on the calling thread from the current ids, while the listener and
        // load request are created on the UI thread.
        NGAVideoProperties properties = new NGAVideoProperties(mActivity, appId, this.videoPosId);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load builds a new listener and overwrites mVideoListener; callbacks from
                // earlier loads still reach the same mAdCallback.
                mVideoListener = new NGAVideoListener() {
                    @Override
                    public void onRequestAd() {

                    }

                    @Override
                    public <T extends NGAdController> void onReadyAd(T controller) {
                        mAdCallback.onAdLoadSuccess(2);
                        // The concurrent queue keeps ready controllers in arrival order, so
                        // several loads can stack ads for later showVideo calls.
                        mControllerQueue.offer(controller);
                    }

                    @Override
                    public void onShowAd() {
                        mAdCallback.onAdShow(2);
                    }

                    @Override
                    public void onClickAd() {
                        mAdCallback.onAdClicked(2);
                    }

                    @Override
                    public void onCloseAd() {
                        mAdCallback.onAdClose(2);
                    }

                    @Override
                    public void onCompletedAd() {
                        mAdCallback.onRewarded();
                        LogUtils.d(TAG + " --- onRewarded ----");
                    }

                    @Override
                    public void onErrorAd(int code, String msg) {
                        LogUtils.d(TAG + " --- onErrorAd --- code: " + code + " --- msg: " + msg);
                        // A failed request is only reported; nothing retries, so the caller must
                        // call loadVideo or showVideo again.
                        mAdCallback.onAdLoadFail(2);
                    }
                };

                properties.setListener(mVideoListener);
                NGASDK sdk = NGASDKFactory.getNGASDK();
                sdk.loadAd(properties);
            }
        });
    }

    public void showVideo(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // poll removes the controller, so each loaded ad is shown at most once. With an
                // empty queue nothing is shown now: a load starts, and the caller hears
                // onAdLoadSuccess and must call showVideo again.
                NGAdController controller = mControllerQueue.poll();
                if (controller != null){
                    controller.showAd();
                } else {
                    loadVideo();
                }
            }
        });
    }
}
