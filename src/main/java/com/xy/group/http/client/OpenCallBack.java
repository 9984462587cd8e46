/*
 * A request outcome: the parsed reply on success, or an error code and message.
 */
package com.xy.group.http.client;

import com.xy.group.http.api.ResponseData;

public interface OpenCallBack {
    void onSuccess(ResponseData responseData);

    void onFail(int code, String msg);
}
