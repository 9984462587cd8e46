/*
 * Forwards each ad event to the same-named method of one replaceable XYAdResultListener and passes
 * the code through unchanged. Events are dropped while no listener is set.
 */
package com.xy.adsdk;

import com.xy.group.xysdk.callback.XYAdResultListener;

/**
 * Hands the ad events on to the game's listener of the latest ad call.
 */
public class XYAdListenerCallback implements XYAdCallback {
    /**
     * Replaced by every setListener call, so an earlier listener gets no further events.
     */
    private XYAdResultListener mListener;

    /**
     * Passing null is accepted and stops all forwarding.
     */
    public void setListener(XYAdResultListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdLoadSuccess(int code) {
        if (mListener != null) {
            mListener.onAdLoadSuccess(code);
        }
    }

    @Override
    public void onAdLoadFail(int code) {
        if (mListener != null) {
            mListener.onAdLoadFail(code);
        }
    }

    @Override
    public void onAdShow(int code) {
        if (mListener != null) {
            mListener.onAdShow(code);
        }
    }

    @Override
    public void onAdClicked(int code) {
        if (mListener != null) {
            mListener.onAdClicked(code);
        }
    }

    @Override
    public void onAdClose(int code) {
        if (mListener != null) {
            mListener.onAdClose(code);
        }
    }

    @Override
    public void onRewarded() {
        if (mListener != null) {
            mListener.onRewarded();
        }
    }
}
