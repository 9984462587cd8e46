/*
 * Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: the events of one rewarded-video load.
 */
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onCompletedAd();

    void onErrorAd(int code, String message);
}
