/*
 * Stand-in for the UC (9Game) game SDK, a sign-in and billing service that is not rebuilt
 * here: each call checks its activity and the init state,
 * and answers by posting its event to the @Subscribe methods of the registered receivers on the
 * main thread: init (1), login with a new session id (4), logout (13), exit (15), role data kept
 * as it was submitted. Pay answers unpaid, the "pay user exit" event (8), unless a test's own
 * call to setPaidForTest made it paid; then it answers "create order success" (7).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final UCGameSdk INSTANCE = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private boolean paid;
    public SDKParams lastRoleData;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    /** Only a test's own call: later pays succeed. */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public boolean isRegistered(SDKEventReceiver receiver) {
        return receivers.contains(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        initialized = true;
        post(1);
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(4, "sid-" + UUID.randomUUID());
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(13);
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        for (String key : new String[]{"amount", "cpOrderId", "accountId", "sign"}) {
            if (params.get(key) == null || String.valueOf(params.get(key)).isEmpty()) {
                throw new IllegalArgumentException(key + " is empty");
            }
        }
        OrderInfo order = new OrderInfo(String.valueOf(params.get("cpOrderId")),
                Float.parseFloat(String.valueOf(params.get("amount"))), 1);
        post(paid ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        lastRoleData = params;
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(15, "exit");
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!initialized) {
            throw new AliNotInitException("sdk is not initialized");
        }
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            try {
                                method.setAccessible(true);
                                method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : args);
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
