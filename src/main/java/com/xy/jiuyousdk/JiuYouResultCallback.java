/*
 * Carries login, logout and payment results from JiuYouHelper back to the platform route; XY
 * implements it and routes each result to a listener it stored earlier.
 */
package com.xy.jiuyousdk;

/**
 * The UC platform's results that JiuYouHelper reports.
 */
public interface JiuYouResultCallback {
    /**
     * @param data JSON with the session id ("sid") for the channel login request
     */
    void onLoginSuccess(String data);

    void onLogout();

    /**
     * @param code 0 when the order went through, another code when it did not
     */
    void inBillingResult(int code, String msg);
}
