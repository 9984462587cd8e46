/*
 * Wraps OkGo in a process-wide singleton that sends the SDK's GET and POST requests and reports
 * outcomes through OpenCallBack. The first getInstance call configures OkGo with 10-second
 * timeouts and keeps that caller's context, and later calls ignore their argument. Both request
 * methods copy the map into HttpParams and log it. On success they hand the result of
 * XYHttpUtils.responseData, which may be null, to onSuccess, and request errors become onFail with
 * code 203.
 */
package com.xy.group.http.client;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xy.group.http.api.XYHttpUtils;
import com.xy.group.http.api.httpUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class XYHttpClient {
    private static XYHttpClient mHttpClient;
    public Context mContext;

    /**
     * Holds the decoded body of the most recent POST that returned status 200; GET leaves it
     * untouched.
     */
    public static String msg;

    /**
     * The context must be an Activity, since it is cast to reach the Application that OkGo is
     * initialized with; any other Context throws ClassCastException.
     */
    private XYHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 读、写、连接超时均为10秒
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(((Activity) context).getApplication())
                .setOkHttpClient(builder.build());
        mContext = context;
    }

    /**
     * The fast path reads the field without locking, and init rechecks it inside the class lock so
     * concurrent first calls create only one client.
     */
    public static XYHttpClient getInstance(Context context) {
        if (mHttpClient == null) {
            return init(context);
        }
        return mHttpClient;
    }

    private static XYHttpClient init(Context context) {
        synchronized (XYHttpClient.class) {
            if (mHttpClient == null) {
                mHttpClient = new XYHttpClient(context);
            }
        }
        return mHttpClient;
    }

    /**
     * A null or empty map sends no parameters. Requests are tagged with this client instance,
     * which is the handle OkGo uses to cancel requests by tag.
     */
    public void get(final String url, Map<String, String> httpMap, final OpenCallBack openCallBack, final boolean pt) {
        LogUtils.w("调用get方法");
        HttpParams httpParams = new HttpParams(); // httpParams是一个参数类
        if (null != httpMap && !httpMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrys = httpMap.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                httpParams.put(entry.getKey(), entry.getValue());// 向这个类里加值
            }
        }
        LogUtils.w("request: > " + url +"?\n    "+httpUtils.getRequestParamsToString(httpMap));
        OkGo.<String>get(url).tag(this).params(httpParams).execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.w("response: > " + response.getException().toString());
                openCallBack.onFail(203, "服务器请求失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.w("response: > " + url +"\n   "+SDKUtils.encodingtoStr(response.body()));
                openCallBack.onSuccess(XYHttpUtils.responseData(response.body()));
            }
        });
    }

    /**
     * Differs from get by requiring status 200 before parsing, recording the body in msg and
     * showing a toast on error. Exceptions thrown while building or enqueuing the request are
     * caught and printed, and in that case no callback fires.
     */
    public void post(final String url, Map<String, String> httpMap, final OpenCallBack openCallBack) {
        LogUtils.w("调用post方法");
        HttpParams httpParams = new HttpParams(); // httpParams是一个参数类
        if (null != httpMap && !httpMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrys = httpMap.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                httpParams.put(entry.getKey(), entry.getValue());// 向这个类里加值
            }
        }
        LogUtils.w("request: > " + url +"?\n    "+httpUtils.getRequestParamsToString(httpMap));
        try {
            OkGo.<String>post(url).tag(this).params(httpParams).execute(new StringCallback() {

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtils.w("response: > " + response.getException().toString());
                    openCallBack.onFail(203, "服务器请求失败");
                    // Uses the stored context, which is the one passed to the first getInstance
                    // call.
                    ToastUtils.show(XYHttpClient.this.mContext,"服务器请求失败");
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (response.code() == 200)
                    {
                        XYHttpClient.msg = SDKUtils.encodingtoStr(response.body());
                        LogUtils.w("response: > " + url +"\n   "+SDKUtils.encodingtoStr(response.body()));
                        openCallBack.onSuccess(XYHttpUtils.responseData(response.body()));
                    } else {
                        openCallBack.onFail(203, "服务器请求失败");
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
