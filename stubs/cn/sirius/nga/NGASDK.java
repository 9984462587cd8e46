/*
 * Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: init fails for an empty app id; a load with an
 * empty app or position id reports an error, otherwise a ready controller; showing it plays the
 * video through: show, completed (the reward) and close. Events come on the main thread.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.sirius.nga.shell.AdConfig;

public class NGASDK {
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, AdConfig config, final InitCallback callback) {
        final boolean ok = activity != null && !TextUtils.isEmpty(config.appId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(new IllegalArgumentException("empty app id or activity"));
                }
            }
        });
    }

    public void loadAd(final NGAVideoProperties properties) {
        final NGAVideoListener listener = properties.listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(properties.appId) || TextUtils.isEmpty(properties.positionId)) {
                    listener.onErrorAd(-1, "empty app id or position id");
                    return;
                }
                listener.onRequestAd();
                listener.onReadyAd(new NGAdController() {
                    @Override
                    public void showAd() {
                        // This stub never calls onClickAd, and it fires show, completed and close
                        // together in one call, while the NGA SDK reports each one as the user
                        // watches, taps or closes the video.
                        listener.onShowAd();
                        listener.onCompletedAd();
                        listener.onCloseAd();
                    }
                });
            }
        });
    }
}
