/*
 * Holds the status code, message and raw data string of one request's reply.
 * OpenCallBack.onSuccess receives it, and HttpManager's callers treat code 200 as success.
 */
package com.xy.group.http.api;

public class ResponseData {
    private int code;
    private String msg;
    private String data;

    public ResponseData(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
