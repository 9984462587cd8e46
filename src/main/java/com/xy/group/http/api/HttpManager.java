/*
 * Builds and sends the game SDK's server requests: init, update check, SMS codes, the login
 * variants, password reset, phone binding, real-name checks, role reports, orders and ad config.
 * Most request methods either put plain fields into a map or pack their fields into a JSON object
 * and Base64-encode it as a single form_data entry. They then merge in the shared fields through
 * XYHttpUtils.addCommonParams and hand the map to requset. requset checks connectivity, optionally
 * shows the progress dialog, posts through XYHttpClient and relays the result to the caller's
 * OpenCallBack on the main thread. The dialog and the main-thread Handler are per-instance state
 * shared by every request made through one HttpManager.
 */
package com.xy.group.http.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.xy.group.XYGameSDK;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.ProgressDialog;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.pay.MPayInfo;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    /**
     * Created lazily on the first requset and reused by every later request from this instance.
     * Any finished request dismisses it if it is showing, including a request that did not ask for
     * it to be shown.
     */
    public ProgressDialog dialog;
    private final Context mContext;

    /**
     * Handler bound to the main looper. Every toast, dialog call and caller callback in requset is
     * posted through it, so they all run on the UI thread.
     */
    private Handler mDelivery;
    private final SDKUtils sdkUtils;


    /**
     * mContext is kept for the whole lifetime of the manager and is used for the package name,
     * toasts, the dialog and login-token lookups.
     */
    public HttpManager(Context mContext) {
        this.mContext = mContext;
        sdkUtils = new SDKUtils(mContext);
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加通用参数
     *
     * @param mContext
     * @param params
     * @return
     */
    private HashMap<String, String> addCommonParams(Context mContext, HashMap<String, String> params) {
        // Delegates to XYHttpUtils.addCommonParams to merge the shared request fields into params.
        // If that throws IOException, the trace is printed and null is returned, so requset then
        // receives a null map.
        try {
            return XYHttpUtils.addCommonParams(mContext, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private HashMap<String, String> addQDParams(Context mContext, HashMap<String, String> params) {
        try {
            return XYHttpUtils.addQDParams(mContext, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Common send path for the request methods. Order matters: the dialog and handler are ensured
     * first, connectivity is checked next, and only then is the dialog shown and the post issued.
     * When the network is unavailable, only a toast is shown and the method returns, so
     * openCallBack receives neither onSuccess nor onFail.
     */
    private void requset(String url, HashMap<String, String> params, OpenCallBack openCallBack, boolean isShowdialog) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }

        // mDelivery is not final, so this makes sure the posts below always have a main-thread
        // handler.
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }

        if (!AppUtils.isNetworkAvailable(mContext)) {
            //断网 该干什么干什么  可以提示一下
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(mContext, "请检查网络是否链接");
                }
            });
            return;
        }
        // Showing is posted to the main looper so it happens on the UI thread whichever thread
        // calls requset. With isShowdialog false the dialog stays hidden here, but it is still
        // dismissed on completion if another request showed it.
        if (isShowdialog && dialog != null) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();

                }
            });

        }
        LogUtils.w("HttpManager---> request");
        // The inner OpenCallBack does not call the caller directly; it re-posts each result to
        // mDelivery, so the caller's onSuccess and onFail always run on the main thread.
        XYHttpClient.getInstance(mContext).post(url, params, new OpenCallBack() {
            @Override
            public void onSuccess(final ResponseData info) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller's callback runs before the dialog is dismissed, so any UI it
                        // opens appears while the progress dialog is still up.
                        openCallBack.onSuccess(info);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onFail(final int code, final String msg) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure keeps the same order, callback first and then dismissal, and
                        // passes code and msg through unchanged.
                        openCallBack.onFail(code, msg);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

            }
        });
    }

    //设备初始化
    public void initReauest(InitParams mInitParams, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pkg_name", mContext.getPackageName());
        // pkg_name is always sent and the dialog is never shown. A null mInitParams or a
        // getUsesdk() value of 100 selects the device-init endpoint; any other value selects the
        // normal init endpoint.
        if (mInitParams == null || mInitParams.getUsesdk() == 100) {
            requset(ApiUrl.XYSDK_DEVICEINIT_URL, addCommonParams(mContext, params), openCallBack, false);
        } else {
            requset(ApiUrl.XYSDK_INIT_URL, addCommonParams(mContext, params), openCallBack, false);
        }

    }


    /**
     * 版本更新检测接口
     *
     * @param openCallBack
     */
    public void checkAppUpdate(OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pkg_name", mContext.getPackageName());
        // Sends only the package name plus the common params, with no dialog.
        requset(ApiUrl.XY_APP_UPDATE, addCommonParams(mContext, params), openCallBack, false);
    }

    /**
     * 手机号注册
     *
     * @param mobile
     * @param openCallBack
     */
    public void postPhoneNumberRegister(String mobile, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps its output every 76 characters and ends it with a newline;
        // stripping \n yields one continuous string. For example, a 60-byte JSON encodes to 80
        // characters, which DEFAULT emits as 76 chars, newline, 4 chars, newline, and only the 80
        // characters are sent. Every form_data method below repeats this encoding.
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_CHECK_MOBILE, addCommonParams(mContext, params), openCallBack, true);
    }


    /**
     * 发送验证码接口
     *
     * @param mobile
     * @param vcodeType
     * @param openCallBack
     */
    public void getMessageCode(String mobile, String vcodeType, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            // vcode_id is fixed to "125" here and in each of the other SMS-code payloads; only
            // vcode_type and mobile come from the caller.
            formDataJsonObj.put("vcode_id", "125");
            formDataJsonObj.put("vcode_type", vcodeType);
            formDataJsonObj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_SEND_VCODE, addCommonParams(mContext, params), openCallBack, false);
    }

    /**
     * 重置密码发送短信接口
     *
     * @param mobile
     * @param vcodeType
     * @param openCallBack
     */
    public void getMessageCodePwd(String mobile, String vcodeType, String vName, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("vcode_id", "125");
            formDataJsonObj.put("vcode_type", vcodeType);
            formDataJsonObj.put("vname", vName);
            formDataJsonObj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_SEND_VCODE, addCommonParams(mContext, params), openCallBack, false);
    }


    /**
     * 手机号登录接口
     *
     * @param vcodeType
     * @param mobile
     * @param vcode
     * @param openCallBack
     */
    public void phoneLoginRequest(String vcodeType, String mobile, String vcode, OpenCallBack openCallBack) {
        // Carries the same fixed vcode_id as getMessageCode, alongside the caller's vcode_type,
        // mobile and received vcode. The dialog is shown while the login runs.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("vcode_id", "125");
            formDataJsonObj.put("vcode_type", vcodeType);
            formDataJsonObj.put("mobile", mobile);
            formDataJsonObj.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_SMS_LOGIN, addCommonParams(mContext, params), openCallBack, true);
    }


    /**
     * 本机号码一键登录接口
     *
     * @param mobile
     * @param accessToken
     * @param openCallBack
     */
    public void phoneQuickLogin(String mobile, String accessToken, OpenCallBack openCallBack) {
        // Sends mobile and access_token in form_data, with the dialog shown.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("mobile", mobile);
            formDataJsonObj.put("access_token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_AUTO_LOGIN, addCommonParams(mContext, params), openCallBack, true);
    }


    /**
     * 找回登录密码 - 校验账户的接口
     *
     * @param vName
     * @param openCallBack
     */
    public void findLoginPwd(String vName, OpenCallBack openCallBack) {
        // Only vname goes into form_data, and the dialog is shown.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("vname", vName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_CHECK_ACCOUNT, addCommonParams(mContext, params), openCallBack, true);
    }

    /**
     * 重置登录密码接口
     *
     * @param vName
     * @param vcodeType
     * @param mobile
     * @param vcode
     * @param pwd
     * @param openCallBack
     */
    public void changeLoginPwd(String vName, String vcodeType, String mobile, String vcode, String pwd, OpenCallBack openCallBack) {
        // Sends the account, the SMS code fields and the new pwd to XY_FIND_PASSWD. No access
        // token is included.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("vname", vName);
            formDataJsonObj.put("vcode_id", "125");
            formDataJsonObj.put("vcode_type", vcodeType);
            formDataJsonObj.put("mobile", mobile);
            formDataJsonObj.put("vcode", vcode);
            formDataJsonObj.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_FIND_PASSWD, addCommonParams(mContext, params), openCallBack, true);
    }


    /**
     * 重置登录新密码的接口
     *
     * @param vName
     * @param vcodeType
     * @param mobile
     * @param vcode
     * @param pwd
     * @param accessToken
     * @param openCallBack
     */
    public void ResetLoginPwd(String vName, String vcodeType, String mobile, String vcode, String pwd, String accessToken, OpenCallBack openCallBack) {
        // Sends the same fields as changeLoginPwd plus access_token, but to XY_CHANGE_PASSWD
        // instead of XY_FIND_PASSWD.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("access_token", accessToken);
            formDataJsonObj.put("vname", vName);
            formDataJsonObj.put("vcode_id", "125");
            formDataJsonObj.put("vcode_type", vcodeType);
            formDataJsonObj.put("mobile", mobile);
            formDataJsonObj.put("vcode", vcode);
            formDataJsonObj.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_CHANGE_PASSWD, addCommonParams(mContext, params), openCallBack, true);
    }


    //用户登录预请求
    public void loginReauest(String name, String pwd, OpenCallBack openCallBack, boolean isDialog) {
        // isDialog is passed straight to requset, so the caller decides whether the progress
        // dialog shows.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("vname", name);
            formDataJsonObj.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("vname==" + name);
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_ACCOUNT_LOGIN, addCommonParams(mContext, params), openCallBack, isDialog);
    }


    /**
     * 本机号码校验认证登录
     *
     * @param appid
     * @param carrier
     * @param token
     * @param openCallBack
     */
    public void localLoginRequest(String appid, String carrier, String token, OpenCallBack openCallBack) {
        // appid is sent under the key sdkappid; carrier and token are sent as given.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("sdkappid", appid);
            formDataJsonObj.put("carrier", carrier);
            formDataJsonObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("localLoginRequest ---> jsonObject: " + formDataJsonObj);
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_LOCAL_LOGIN, addCommonParams(mContext, params), openCallBack, true);
    }


    /**
     * 设备信息上报
     *
     * @param openCallBack
     * @param isDialog
     */
    public void silentSignInReauest(OpenCallBack openCallBack, boolean isDialog) {
        // Sends only the common params with no form_data; the caller chooses whether the dialog
        // shows.
        HashMap<String, String> params = new HashMap<String, String>();
        requset(ApiUrl.XY_DEVICE_REGISTER, addCommonParams(mContext, params), openCallBack, isDialog);
    }

    /**
     * 游戏在线检测接口
     *
     * @param token
     * @param openCallBack
     */
    public void onlineTest(String token, OpenCallBack openCallBack) {
        // Wraps only the access token and shows no dialog.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("access_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_ONLINE_CHECK, addCommonParams(mContext, params), openCallBack, false);
    }


    /**
     * 绑定手机号接口
     *
     * @param token
     * @param phone
     * @param vcode
     * @param openCallBack
     */
    public void bindPhoneReauest(String token, String phone, String vcode, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("access_token", token);
            formDataJsonObj.put("vcode_id", "125");
            // vcode_type is fixed to "2" here rather than taken from the caller, unlike the other
            // SMS-code payloads.
            formDataJsonObj.put("vcode_type", "2");
            formDataJsonObj.put("mobile", phone);
            formDataJsonObj.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("bindPhoneReauest-->" + Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_BIND_MOBILE, addCommonParams(mContext, params), openCallBack, false);
    }

    /**
     * 实名认证接口
     *
     * @param token
     * @param name
     * @param idCard
     * @param openCallBack
     */
    public void postRealNameAuth(String token, String name, String idCard, OpenCallBack openCallBack) {
        // The token, real_name and idcard fields are sent with the dialog shown.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("access_token", token);
            formDataJsonObj.put("real_name", name);
            formDataJsonObj.put("idcard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_REALNAME_AUTH, addCommonParams(mContext, params), openCallBack, true);
    }


    //角色信息上传
    public void roleDataReauest(String action, HashMap<String, String> hashMap, OpenCallBack openCallBack) {
        JSONObject jsonObject = new JSONObject();
        // A stored login token is required. If LoginDataConfig returns null or an empty token, a
        // long toast is shown and nothing is sent, so openCallBack is never called. Role fields
        // are read from hashMap by fixed keys; a missing key gives null, and JSONObject.put with a
        // null value leaves that key out of the JSON.
        if (LoginDataConfig.getLoginToken(mContext) == null || LoginDataConfig.getLoginToken(mContext).equals("")) {
            Toast.makeText(mContext, "用户未登录，请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            jsonObject.put("access_token", LoginDataConfig.getLoginToken(mContext));
            jsonObject.put("action", action);
            jsonObject.put("roleId", hashMap.get("roleId"));
            jsonObject.put("roleLevel", hashMap.get("roleLevel"));
            jsonObject.put("roleName", hashMap.get("roleName"));
            jsonObject.put("serverId", hashMap.get("serverId"));
            jsonObject.put("serverName", hashMap.get("serverName"));
            jsonObject.put("partyName", hashMap.get("partyName"));
            jsonObject.put("timeLevelUp", hashMap.get("timeLevelUp"));
            jsonObject.put("vip", hashMap.get("vip"));
            jsonObject.put("extra", hashMap.get("extra"));
            jsonObject.put("timeCreate", hashMap.get("timeCreate"));
            jsonObject.put("balance", hashMap.get("balance"));

            // Runs only when XY_TK_ENABLE is the string "true". In that case roleId becomes the
            // user id. A "create" action sends server, role and creation time through
            // userSet("userSetOnce", ...). Any other action sends name, level and VIP level
            // through userSet("userSet", ...).
            if (ApiUrl.XY_TK_ENABLE.equals("true")) {
                XYGameSDK.getInstance().setUserId(hashMap.get("roleId"));
                JSONObject userSet = new JSONObject();
                JSONObject userSetOnce = new JSONObject();
                if (action.equals("create")) {
                    userSetOnce.put("server_id", hashMap.get("serverId"));
                    userSetOnce.put("role_id", hashMap.get("roleId"));
                    userSetOnce.put("register_time", hashMap.get("timeCreate"));
                    XYGameSDK.getInstance().userSet("userSetOnce", userSetOnce);
                } else {

                    userSet.put("role_name", hashMap.get("roleName"));
                    userSet.put("current_level", hashMap.get("roleLevel"));
                    userSet.put("current_vip_level", hashMap.get("vip"));
                    XYGameSDK.getInstance().userSet("userSet", userSet);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above only skips the remaining puts; whatever was added before it is
        // still encoded and sent. Role reports never show the dialog.
        HashMap<String, String> params = new HashMap<String, String>();
        LogUtils.w("form_data == " + jsonObject.toString());
        params.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_ROLE_REPORT, addCommonParams(mContext, params), openCallBack, false);
    }


    /**
     * 角色信息上报
     */
    public void roleInfoPost(final String action, final HashMap<String, String> info) {
        // Results are only logged. A reply counts as reported only when getCode() is 200; any
        // other code logs the server msg, and a null reply logs a bare failure.
        roleDataReauest(action, info, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                LogUtils.w(action + "上报失败, info: " + info.toString());

            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getCode() == 200) {
                        LogUtils.w(action + "上报成功, info: " + info.toString());
                    } else {
                        LogUtils.w("上报失败：" + responseData.getMsg());

                    }
                } else {
                    LogUtils.w("上报失败");
                }
            }
        });
    }


    /**
     * 创建订单接口
     *
     * @param payInfo
     * @param openCallBack
     */
    public void payOrderRequest(MPayInfo payInfo, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            // The token is read from LoginDataConfig at call time rather than passed in.
            formDataJsonObj.put("access_token", LoginDataConfig.getLoginToken(mContext));
            formDataJsonObj.put("cp_order_no", payInfo.getDoid());
            // Numeric-looking fields are concatenated with "" so they go into the JSON as strings.
            // For example, a value of 6 is sent as "6", not 6.
            formDataJsonObj.put("order_amt", "" + payInfo.getDmoney());
            formDataJsonObj.put("currency", payInfo.getCurrenty());
            formDataJsonObj.put("role_id", payInfo.getDrid());
            formDataJsonObj.put("role_name", payInfo.getDrname());
            formDataJsonObj.put("role_level", "" + payInfo.getDrlevel());
            formDataJsonObj.put("server_id", "" + payInfo.getDsid());
            formDataJsonObj.put("server_name", payInfo.getDsname());
            formDataJsonObj.put("product_id", "" + payInfo.getProductId());
            formDataJsonObj.put("product_name", payInfo.getProductName());
            formDataJsonObj.put("notify_url", payInfo.getNotify_url());
            formDataJsonObj.put("product_amount", "" + payInfo.getProductNum());
            formDataJsonObj.put("product_desc", payInfo.getProductDesc());
            formDataJsonObj.put("cp_ext", payInfo.getDext());
            // ext falls back to an empty string when null, so its key is always present. The other
            // fields have no such fallback and are dropped from the JSON when null.
            formDataJsonObj.put("ext", payInfo.getExt() == null ? "" : payInfo.getExt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("json: " + formDataJsonObj.toString());
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_CREATE_ORDER, addCommonParams(mContext, params), openCallBack, false);
    }


    /**
     * 创建支付订单
     *
     * @param param
     * @param openCallBack
     */
    public void orderPayRequest(HashMap<String, String> param, OpenCallBack openCallBack) {
        // param is sent exactly as given: it gets no form_data wrapping and no common params, so
        // the caller must supply every field the endpoint needs.
        requset(ApiUrl.XY_ORDER_PAY, param, openCallBack, false);
    }

    /**
     * 查询订单
     *
     * @param m_order_no
     * @param openCallBack
     */
    public void queryOrderRequest(String m_order_no, OpenCallBack openCallBack) {
        // Looks up an order by m_order_no without showing a dialog.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = new JSONObject();
        try {
            formDataJsonObj.put("m_order_no", m_order_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_QUERY_ORDER, addCommonParams(mContext, params), openCallBack, false);
    }

    /**
     * 多渠道登录预请求接口
     *
     * @param postBody
     * @param openCallBack
     */
    public void mLogin(String postBody, OpenCallBack openCallBack) {
        // postBody is parsed as a JSON object, re-serialized, and then encoded into form_data like
        // the other payloads.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject formDataJsonObj = null;
        try {
            formDataJsonObj = new JSONObject(postBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("form_data == " + formDataJsonObj.toString());
        params.put("form_data", Base64.encodeToString(formDataJsonObj.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        requset(ApiUrl.XY_CHANNEL_LOGIN, addCommonParams(mContext, params), openCallBack, false);
    }


    //    获取广告配置
    public void AdvertisingReauest(String site_id, String adv_type, OpenCallBack openCallBack) {
        // Unlike most methods, the token, site_id and adv_type are sent as plain top-level params,
        // not inside Base64 form_data.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", LoginDataConfig.getLoginToken(mContext));
        params.put("site_id", site_id);
        params.put("adv_type", adv_type);
        requset(ApiUrl.XY_ADVERT_INFO, addCommonParams(mContext, params), openCallBack, false);
    }


    //SDK接口报错上报
    public void sdkAction(final String action) {
        sdkActionReauest(action, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(ResponseData responseData) {
                LogUtils.w(action + "上报成功, info: " + responseData);
            }
        });
    }

    // 只组装参数，不发送请求
    public void sdkActionReauest(String action, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // event_id carries the action string; init_time is set to an empty string.
        params.put("event_id", action);
        params.put("init_time", "");
    }

    //错误日志上报
    public void sdkErrorLogPost(final String action, String err_msg) {
        sdkErrorLog(action, err_msg, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    LogUtils.w(action + "错误日志上报成功");
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    // 只组装参数，不发送请求
    public void sdkErrorLog(String action, String err_msg, OpenCallBack openCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The device fields are filled with empty strings, and os is fixed to "android".
        params.put("action", action);
        params.put("err_msg", err_msg);
        params.put("sdk_ver", "");
        params.put("dev_brand", "");
        params.put("dev_model", "");
        params.put("os_ver", "");
        params.put("os", "android");
        params.put("net", "");
    }

}
