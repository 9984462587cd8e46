/*
 * Generic result: a Bundle on success, or a code and message on failure.
 */
package com.xy.group.xysdk.callback;

import android.os.Bundle;

public interface XYResultListener {
    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
