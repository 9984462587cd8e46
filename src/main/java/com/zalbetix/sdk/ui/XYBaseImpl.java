/*
 * Runs the own channel's UI flows on one shared instance: each flow shows a non-cancelable dialog,
 * sends the form through a new HttpManager and reports to the XYBaseCallback stored by init.
 * Payment keeps the open order number, which PayQRThread polls through isPaying and payNotify
 * clears on the main thread, so each order is reported once.
 */
package com.zalbetix.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xy.group.data.BaseCache;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.manage.SdkManager;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;
import com.xy.group.util.ToastUtils;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.model.init.InitParams;
import com.zalbetix.sdk.callback.XYBaseCallback;
import com.zalbetix.sdk.ui.view.PayQRCodeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own channel: account login, the real-name form, QR-code payment, switching account and
 * exit. Results go to the XYBaseCallback given to init.
 */
public class XYBaseImpl {
    /**
     * Created lazily under the class lock; all flows share the activity, callback and pay state
     * held here.
     */
    private static XYBaseImpl instance;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private XYBaseCallback mCallback;
    private Dialog mPayDialog;
    /**
     * Number of the open QR order, or null when there is none; PayQRThread reads it from its own
     * thread through isPaying.
     */
    private String mPayingOrder;

    public static synchronized XYBaseImpl getInstance() {
        if (instance == null) {
            instance = new XYBaseImpl();
        }
        return instance;
    }

    public void initApplication(Application application, InitParams initParams) {
        SdkManager.getInstance.initApplication(application);
    }

    public void init(Activity activity, XYBaseCallback callback) {
        // Must run before any flow: results go to mCallback with no null check, and switchAccount
        // uses mActivity as its context.
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * The account dialog; the account last logged in with is filled in.
     */
    public void login(final Activity activity) {
        mActivity = activity;
        // Not cancelable, so it closes only after a successful login; a failed attempt leaves it
        // open for another try.
        final Dialog dialog = dialog(activity, "xy_dialog_login");
        final EditText account = dialog.findViewById(ResUtil.getIdResId(activity, "xy_et_account"));
        final EditText password = dialog.findViewById(ResUtil.getIdResId(activity, "xy_et_password"));
        JSONObject last = BaseCache.CACHE.getPREloginDef();
        if (last != null) {
            account.setText(last.optString("user_name"));
        }
        dialog.findViewById(ResUtil.getIdResId(activity, "xy_btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account name is trimmed and the password sent as typed; the trimmed name is
                // what gets cached on success.
                final String name = account.getText().toString().trim();
                new HttpManager(activity).loginReauest(name, password.getText().toString(), new OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData rd) {
                        // data() gives null for a missing reply, a code other than 200 or data
                        // that is not JSON; code 401 with msg x reports 203 with {"msg":"x"}.
                        JSONObject data = data(rd);
                        if (data == null) {
                            mCallback.xyLoginNotify(203, message(rd == null ? "服务器返回值错误" : rd.getMsg()));
                            return;
                        }
                        dialog.dismiss();
                        // Dismissing and caching come before the notify, so the game gets 200 with
                        // the dialog closed and the cache updated.
                        saveLogin(name);
                        mCallback.xyLoginNotify(200, data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        mCallback.xyLoginNotify(203, message(msg));
                    }
                }, true);
            }
        });
        dialog.show();
    }

    /**
     * The real-name form: name and ID number, checked by the server.
     */
    public void showRealName(final Activity activity) {
        final Dialog dialog = dialog(activity, "xy_dialog_real_name");
        final EditText name = dialog.findViewById(ResUtil.getIdResId(activity, "xy_et_real_name"));
        final EditText idCard = dialog.findViewById(ResUtil.getIdResId(activity, "xy_et_id_card"));
        dialog.findViewById(ResUtil.getIdResId(activity, "xy_btn_real_name_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the saved login token with the trimmed name and ID number.
                new HttpManager(activity).postRealNameAuth(LoginDataConfig.getLoginToken(activity),
                        name.getText().toString().trim(), idCard.getText().toString().trim(), new OpenCallBack() {
                            @Override
                            public void onSuccess(ResponseData rd) {
                                JSONObject data = data(rd);
                                // A refused or unreadable reply shows a toast and reports false
                                // while the form stays open; a null reply reports {"msg":""}.
                                if (data == null) {
                                    ToastUtils.show(activity, rd == null ? "服务器返回值错误" : rd.getMsg());
                                    mCallback.xyRealNameNotify(false, message(rd == null ? "" : rd.getMsg()));
                                    return;
                                }
                                dialog.dismiss();
                                mCallback.xyRealNameNotify(true, data);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                mCallback.xyRealNameNotify(false, message(msg));
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * The player leaves this account: its token is dropped and the game is told.
     */
    public void switchAccount() {
        // Uses the activity stored by init, login or pay; the game hears code 0 with no server
        // call.
        LoginDataConfig.setLoginToken(mActivity, "");
        mCallback.xySwitchAccountNotify(0);
    }

    public void hideFloatView() {
        // This channel shows no floating view, so there is nothing to hide.
    }

    /**
     * Sends the signed order to the server and shows the QR code of its reply.
     */
    public void pay(final Activity activity, final JSONObject payInfo) {
        mActivity = activity;
        // Set before the request, so isPaying already matches this order while the request is in
        // flight.
        mPayingOrder = payInfo.optString("m_order_no");
        HashMap<String, String> params = new HashMap<>();
        // Copies every key as a string: {"m_order_no":"A1","payment":6} becomes m_order_no=A1 and
        // payment=6 as text.
        Iterator<String> keys = payInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, payInfo.optString(key));
        }
        new HttpManager(activity).orderPayRequest(params, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData rd) {
                JSONObject data = data(rd);
                // A reply without a qr_url counts as failure; payNotify then reports 203 and
                // clears the open order.
                if (data == null || TextUtils.isEmpty(data.optString("qr_url"))) {
                    payNotify(203, rd == null ? "支付异常" : rd.getMsg());
                    return;
                }
                // The dialog gets the order, its payment value as an int (0 when the key is
                // missing) and the QR address.
                mPayDialog = new PayQRCodeDialog(activity, payInfo, payInfo.optInt("payment"), data.optString("qr_url"));
                mPayDialog.show();
            }

            @Override
            public void onFail(int code, String msg) {
                payNotify(203, msg);
            }
        });
    }

    /**
     * True while the QR order is open, so its status check goes on.
     */
    public boolean isPaying(String orderId) {
        // Null never matches, so once the order is cleared every check returns false;
        // isPaying("A1") is true only while A1 is open.
        return orderId != null && orderId.equals(mPayingOrder);
    }

    /**
     * Ends the open order, once, on the main thread: the QR dialog closes and the game is told.
     */
    public void payNotify(final int code, final String msg) {
        // Posted so the pay state and the dialog are only changed on the main thread, since
        // PayQRThread calls this from its own thread.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                // The first call wins: a second report for the same order finds null and is
                // dropped.
                if (mPayingOrder == null) {
                    return;
                }
                mPayingOrder = null;
                if (mPayDialog != null && mPayDialog.isShowing()) {
                    mPayDialog.dismiss();
                }
                mCallback.xyPayNotify(code, msg);
            }
        });
    }

    public void exitGame(Activity activity) {
        // Only the exit button reports, with code 0; cancel just closes the dialog and nothing
        // reaches the callback.
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.xyExitGame(0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onPause(Activity activity) {
        // Nothing of this channel runs in the background, so a pause needs no work.
        LogUtils.d("XYBaseImpl --- onPause");
    }

    public void onResume(Activity activity) {
        // Nothing of this channel was paused, so a resume needs no work.
        LogUtils.d("XYBaseImpl --- onResume");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This channel starts no activity for a result.
        LogUtils.d("XYBaseImpl --- onActivityResult requestCode: " + requestCode);
    }

    public void onDestroy(Activity activity) {
        // The open order's status check ends with the activity.
        mPayingOrder = null;
    }

    private static Dialog dialog(Activity activity, String layout) {
        Dialog dialog = new Dialog(activity, ResUtil.getStyleResId(activity, "DialogStyle"));
        dialog.setContentView(ResUtil.getLayoutResId(activity, layout));
        // The back key and outside taps cannot close it; each flow closes its dialog itself, on
        // success.
        dialog.setCancelable(false);
        return dialog;
    }

    private static JSONObject data(ResponseData rd) {
        // Code 200 with data {"token":"t"} gives that object; code 200 with data that is not JSON
        // gives null, as does any other code.
        if (rd == null || rd.getCode() != 200) {
            return null;
        }
        try {
            return new JSONObject(rd.getData());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds {"msg": text}; a null text leaves the object empty, since put with a null value
     * removes the key.
     */
    private static JSONObject message(String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return object;
    }

    /**
     * Stores {"user_name": name, "time": "yyyy-MM-dd HH:mm:ss"} in BaseCache, keyed by the name.
     */
    private static void saveLogin(String name) {
        JSONObject record = new JSONObject();
        try {
            record.put("user_name", name);
            record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA).format(new Date()));
        } catch (JSONException ignored) {
        }
        BaseCache.CACHE.addPRElogin(name, record.toString());
    }
}
