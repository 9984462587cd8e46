/*
 * Receives the outcome of a real-name check as one auth info string.
 */
package com.xy.group.xysdk.callback;

public interface RealNameResultListener {
    void onRealNameResult(String authInfo);
}
