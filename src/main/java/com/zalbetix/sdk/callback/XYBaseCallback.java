/*
 * Receives the own channel's results from XYBaseImpl, which reports login as 200 or 203 with a
 * {"msg": ...} object, pay as 0 or 203, and exit and switch account as 0.
 */
package com.zalbetix.sdk.callback;

import org.json.JSONObject;

/**
 * The results of the own channel (XYBaseImpl) that XYChannel hands on to XYGameSDK.
 */
public interface XYBaseCallback {
    void xyLoginNotify(int code, JSONObject data);

    void xyLoginOrderNotify(int code, JSONObject data);

    void xyRealNameNotify(boolean success, JSONObject data);

    void xyPayNotify(int code, String msg);

    void xySwitchAccountNotify(int code);

    void xySwitchAccountNotify();

    void xyExitGame(int code);
}
