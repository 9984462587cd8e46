/*
 * Polls an open QR order on a background thread: each round posts one status request to the main
 * thread, blocks on a latch until the answer or a timeout, then sleeps. XYBaseImpl's open order is
 * the shared state that both ends the loop and keeps the report to one.
 */
package com.zalbetix.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.util.LogUtils;
import com.zalbetix.sdk.ui.XYBaseImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Asks the server every INTERVAL_MS whether the QR order is paid, and reports a paid order once
 * through XYBaseImpl.payNotify(0). It stops when the order is paid, when the player left the QR
 * dialog, or after MAX_CHECKS checks (five minutes). HttpManager shows its dialogs and answers on
 * the main thread, so each check is sent from there and this thread waits for the answer.
 */
public class PayQRThread implements Runnable {
    /**
     * With 150 rounds the sleeps alone add up to 150 × 2000 ms = 300000 ms, the five minutes, and
     * request time comes on top.
     */
    static final long INTERVAL_MS = 2000;
    static final int MAX_CHECKS = 150;

    private final Activity mActivity;
    private final String mOrderId;
    private HttpManager mHttpManager;

    public PayQRThread(Activity activity, String orderId) {
        mActivity = activity;
        mOrderId = orderId;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        // The open order is checked again before each round, so a payNotify, a new order or
        // XYBaseImpl.onDestroy stops polling at the next round.
        for (int i = 0; i < MAX_CHECKS && XYBaseImpl.getInstance().isPaying(mOrderId); i++) {
            // A fresh flag and latch each round mean a late answer to a round that timed out
            // cannot mark a later round paid.
            final AtomicBoolean paid = new AtomicBoolean(false);
            final CountDownLatch answered = new CountDownLatch(1);
            main.post(new Runnable() {
                @Override
                public void run() {
                    check(paid, answered);
                }
            });
            try {
                // Waits at most 10000 ms (five intervals); after a timeout paid stays false and
                // the loop sleeps and tries again.
                answered.await(INTERVAL_MS * 5, TimeUnit.MILLISECONDS);
                if (paid.get()) {
                    LogUtils.d("PayQRThread --- order paid: " + mOrderId);
                    XYBaseImpl.getInstance().payNotify(0, "支付成功");
                    return;
                }
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void check(final AtomicBoolean paid, final CountDownLatch answered) {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(mActivity);
        }
        mHttpManager.queryOrderRequest(mOrderId, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Paid only for a 200 reply whose data parses as JSON with paid true; anything
                // else, a parse error included, leaves false.
                try {
                    paid.set(responseData != null && responseData.getCode() == 200
                            && new JSONObject(responseData.getData()).optBoolean("paid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counted down after the try, so the waiting thread is released whatever the reply
                // held.
                answered.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                answered.countDown();
            }
        });
    }
}
