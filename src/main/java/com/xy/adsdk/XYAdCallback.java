/*
 * Six ad events; the load, show, click and close events carry an int code, and onRewarded carries
 * none.
 */
package com.xy.adsdk;

/**
 * The rewarded-video events that JiuYouAdHelper reports.
 */
public interface XYAdCallback {
    void onAdLoadSuccess(int code);

    void onAdLoadFail(int code);

    void onAdShow(int code);

    void onAdClicked(int code);

    void onAdClose(int code);

    void onRewarded();
}
