/*
 * Reports ad events to the game, each with an int code, plus the reward and a general failure with
 * its message.
 */
package com.xy.group.xysdk.callback;

public interface XYAdResultListener {
    void onAdLoadFail(int code);

    void onAdLoadSuccess(int code);

    void onAdClicked(int code);

    void onAdShow(int code);

    void onAdClose(int code);

    void onAdLeave(int code);

    void onAdFail(int code);

    void onRewarded();

    void onFail(int code, String msg);
}
