/*
 * Exercises the own channel end to end against the test backend. Most tests run initSdk and
 * loginAs, then drive real-name checks, anti-addiction dialogs, QR code payment, account change,
 * exit, rewarded ads and lifecycle callbacks through sdk. Dialog buttons are found by resource
 * name with id(). Asynchronous outcomes land in Recorder lists and are awaited with waitFor. Login
 * state lives in LoginDataConfig and BaseCache.CACHE, which tests inspect after a flow ends.
 */
package com.xy.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ResponseData;
import com.xy.group.view.AntiDialog;
import com.xy.group.view.AntiPayDialog;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.login.MLoginHandle;
import com.xy.group.xysdk.pay.MPayInfo;
import com.zalbetix.sdk.ui.view.PayQRCodeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The own channel (usesdk 100): XYGameSDK -> XYChannel -> XYBaseImpl -> the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRouteTest extends SdkTestSupport {

    /**
     * Builds the same 6-unit order for every pay test in this class.
     */
    private static MPayInfo order() {
        MPayInfo info = new MPayInfo();
        info.setDoid("cp-1");
        info.setDmoney(6);
        info.setProductId("p1");
        info.setProductName("Gems");
        info.setProductNum(1);
        info.setProductDesc("60 gems");
        info.setDext("ext");
        return info;
    }

    /**
     * Collects the data strings passed to the real-name listener. realNameThroughTheDialog waits
     * until this list is non-empty, so a test that verifies twice must clear it in between.
     */
    private final List<String> authInfo = new ArrayList<>();

    /**
     * Opens the real-name dialog, fills in a name and the given ID number, submits, and blocks
     * until the listener has reported. The same listener is set as the SDK-wide real-name callback
     * and is also passed to realName.
     */
    private void realNameThroughTheDialog(String idCard) throws Exception {
        RealNameResultListener listener = new RealNameResultListener() {
            @Override
            public void onRealNameResult(String data) {
                authInfo.add(data);
            }
        };
        sdk.setRealNameCallback(listener);
        sdk.realName(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("xy_et_real_name"))).setText("张三");
        ((EditText) dialog.findViewById(id("xy_et_id_card"))).setText(idCard);
        dialog.findViewById(id("xy_btn_real_name_submit")).performClick();
        waitFor(() -> !authInfo.isEmpty());
    }

    @Test
    public void aLoginReplyWithoutItsTokenOrUserInfoFailsTheLogin() throws Exception {
        Recorder login = new Recorder();
        // Both reply parsers get a payload missing a required part: the first has a token but no
        // user info, the second has user info but no token. Each must fail with 203 and never
        // succeed, which gives two identical failure entries.
        MLoginHandle.loginMyData(activity, "{\"access_token\":\"t\"}", login, null);
        MLoginHandle.loginData(activity, new ResponseData(200, "", "{\"uinfo\":\"{}\"}"), login, null);
        assertTrue(login.successes.isEmpty());
        assertEquals(List.of("203:服务器返回值错误", "203:服务器返回值错误"), login.failures);
    }

    @Test
    public void loginGivesTheGameTheTokenAndItsIds() throws Exception {
        initSdk();
        Recorder login = loginAs("player1", "secret");
        Bundle data = login.successes.get(0);
        assertEquals(LoginDataConfig.getLoginToken(activity), data.getString("login_token"));
        // event_type is 2 on the account's first login and 1 on the next one, as the second
        // loginAs below checks.
        assertEquals(2, new JSONObject(data.getString("login_uinfo")).getInt("event_type"));
        assertEquals("1", data.getString("cchid"));
        assertEquals("1000001", data.getString("appid"));
        assertNotNull(data.getString("mdid"));
        // The cached user info must carry the same token that was handed to the game.
        assertTrue(BaseCache.CACHE.get("account_userinfo").contains(data.getString("login_token")));

        Recorder again = loginAs("player1", "secret");
        assertEquals(1, new JSONObject(again.successes.get(0).getString("login_uinfo")).getInt("event_type"));
    }

    @Test
    public void aWrongPasswordFailsWith203() throws Exception {
        initSdk();
        // The first login sets up the account with the right password, so the second one fails on
        // the password itself.
        loginAs("player2", "right");
        Recorder login = loginAs("player2", "wrong");
        assertEquals("203:密码错误", login.failures.get(0));
    }

    @Test
    public void aMinorsLoginShowsTheAntiAddictionDialogWhichGoesBackToLogin() throws Exception {
        initSdk();
        loginAs("minor", "pw");
        // Age 14 marks the account as a minor, so the next login shows AntiDialog instead of
        // succeeding.
        realNameThroughTheDialog(idCardOfAge(14));
        Recorder backToLogin = new Recorder();
        sdk.setBackToLoginListener(backToLogin);
        loginAs("minor", "pw");
        Dialog anti = ShadowDialog.getLatestDialog();
        assertTrue(anti instanceof AntiDialog);
        // The offline button must call the back-to-login listener exactly once and drop the cached
        // user info.
        anti.findViewById(id("xy_btn_off_line")).performClick();
        assertEquals(1, backToLogin.successes.size());
        assertNull(BaseCache.CACHE.get("account_userinfo"));
    }

    @Test
    public void realNameGivesTheAuthInfoAndAMinorGetsTheAntiAddictionDialog() throws Exception {
        initSdk();
        loginAs("adult", "pw");
        // A 30-year-old gets the age back in the auth info and no anti-addiction dialog.
        realNameThroughTheDialog(idCardOfAge(30));
        assertEquals(30, new JSONObject(authInfo.get(0)).getInt("age"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AntiDialog);

        // Cleared so that realNameThroughTheDialog waits for the second verification's report
        // rather than returning on the first.
        authInfo.clear();
        loginAs("teen", "pw");
        realNameThroughTheDialog(idCardOfAge(16));
        assertEquals(16, new JSONObject(authInfo.get(0)).getInt("age"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AntiDialog);
    }

    @Test
    public void payShowsTheQrCodeAndSucceedsOnceTheOrderIsPaid() throws Exception {
        initSdk();
        loginAs("payer", "pw");
        Recorder pay = new Recorder();
        // The QR dialog appears asynchronously, and its image view must hold a generated bitmap.
        sdk.pay(activity, order(), pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQRCodeDialog);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("请使用支付宝扫描二维码支付",
                ((TextView) qr.findViewById(id("xy_tv_pay_qr_payment"))).getText().toString());
        assertTrue(((ImageView) qr.findViewById(id("xy_iv_pay_qr_code"))).getDrawable() instanceof BitmapDrawable);

        // While /api/query_order polls an unpaid order, the dialog must stay open and report
        // nothing.
        waitFor(() -> backend.paths.contains("/api/query_order"));
        idle();
        assertTrue(qr.isShowing());
        assertTrue(pay.successes.isEmpty());

        // Marking the last order paid lets the next poll report success and close the dialog.
        backend.markPaid(backend.lastOrderNumber());
        waitFor(() -> !pay.successes.isEmpty());
        assertFalse(qr.isShowing());
        // Sleeping 2.5 s lets further polls run, so a second success report in that window would
        // make the count 2.
        Thread.sleep(2500);
        idle();
        assertEquals(1, pay.successes.size());
        assertTrue(pay.failures.isEmpty());
    }

    @Test
    public void leavingTheQrCodeFailsThePayWith203() throws Exception {
        initSdk();
        loginAs("leaver", "pw");
        Recorder pay = new Recorder();
        sdk.pay(activity, order(), pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQRCodeDialog);
        // The back arrow on the QR dialog abandons the payment, which must fail with 203.
        ShadowDialog.getLatestDialog().findViewById(id("xy_iv_pay_qr_back")).performClick();
        waitFor(() -> !pay.failures.isEmpty());
        assertEquals("203:支付失败", pay.failures.get(0));
    }

    @Test
    public void aMinorsOrderShowsTheAntiAddictionPayDialog() throws Exception {
        initSdk();
        loginAs("kid", "pw");
        // Age 10 makes the order show AntiPayDialog, and neither callback fires while it is open.
        realNameThroughTheDialog(idCardOfAge(10));
        Recorder pay = new Recorder();
        sdk.pay(activity, order(), pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiPayDialog);
        assertTrue(pay.successes.isEmpty() && pay.failures.isEmpty());
    }

    @Test
    public void aSecondPayWhileTheOrderRequestIsPendingIsDropped() throws Exception {
        initSdk();
        loginAs("twice", "pw");
        sdk.pay(activity, order(), new Recorder());
        // Zeroing clickTime keeps the second call from being stopped by a time-based click check,
        // so only the pending order request can drop it. Exactly one /api/create_order must reach
        // the backend.
        sdk.clickTime = 0;
        sdk.pay(activity, order(), new Recorder());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQRCodeDialog);
        long orders = backend.paths.stream().filter(p -> p.equals("/api/create_order")).count();
        assertEquals(1, orders);
    }

    @Test
    public void changeAccountClearsTheTokenAndCachesAndTellsTheGame() throws Exception {
        initSdk();
        loginAs("switcher", "pw");
        Recorder change = new Recorder();
        // changeAccount reports success at once, sets the token to an empty string and empties
        // both the user-info cache and the pre-login default.
        sdk.changeAccount(activity, change);
        assertEquals(1, change.successes.size());
        assertEquals("", LoginDataConfig.getLoginToken(activity));
        assertNull(BaseCache.CACHE.get("account_userinfo"));
        assertNull(BaseCache.CACHE.getPREloginDef());
    }

    @Test
    public void exitAsksForConfirmationThenClearsTheToken() throws Exception {
        initSdk();
        loginAs("leaving", "pw");
        Recorder exit = new Recorder();
        // exit only shows a confirmation. Success and clearing the token wait for the positive
        // button.
        sdk.exit(activity, exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.successes.isEmpty());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, exit.successes.size());
        assertEquals("", LoginDataConfig.getLoginToken(activity));
    }

    @Test
    public void aLoggedInPlayerGetsARewardedVideoThroughTheAdClass() throws Exception {
        initSdk();
        PlatformRouteTest.AdEvents ads = new PlatformRouteTest.AdEvents();
        // Before login the ad request only shows a toast and sends no event to the listener.
        sdk.Advertising(activity, "site", "video", "1", ads);
        idle();
        assertEquals("请登录之后再请求广告", ShadowToast.getTextOfLatestToast());
        assertTrue(ads.events.isEmpty());

        loginAs("viewer", "pw");
        // After login the first call loads the video and the second shows it. The events must
        // arrive as loaded, show, rewarded, close.
        sdk.Advertising(activity, "site", "video", "1", ads);
        waitFor(() -> ads.events.contains("loaded"));
        sdk.Advertising(activity, "site", "video", "1", ads);
        waitFor(() -> ads.events.contains("close"));
        assertEquals(java.util.List.of("loaded", "show", "rewarded", "close"), ads.events);
    }

    @Test
    public void goingBackToLoginFromTheAntiPayDialogStopsTheOnlineCheck() throws Exception {
        initSdk();
        Recorder backToLogin = new Recorder();
        sdk.setBackToLoginListener(backToLogin);
        loginAs("checked", "pw");
        // startGame starts the online check. Going back to login through the AntiPayDialog confirm
        // button must cancel it, so after afterThreeMinutes no /api/online_check request reaches
        // the backend.
        sdk.startGame();
        verifiedElsewhere(idCardOfAge(13));
        sdk.pay(activity, order(), new Recorder());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiPayDialog);
        ShadowDialog.getLatestDialog().findViewById(id("xy_btn_pay_anti_confirm")).performClick();
        assertEquals(1, backToLogin.successes.size());
        afterThreeMinutes();
        Thread.sleep(200);
        idle();
        assertFalse(backend.paths.contains("/api/online_check"));
    }

    @Test
    public void destroyReachesTheChannelAndEndsTheOpenOrdersCheck() throws Exception {
        initSdk();
        loginAs("destroyer", "pw");
        Recorder pay = new Recorder();
        sdk.pay(activity, order(), pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQRCodeDialog);
        // Every lifecycle callback is forwarded while the QR dialog is open, but only onDestroy is
        // expected to end the open-order polling.
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 0, null);
        sdk.onRequestPermissionsResult(100, new String[0], new int[0]);
        sdk.onDestroy();
        // The order is paid after destroy, so any poll still running would report success within
        // the 3 s loop below.
        backend.markPaid(backend.lastOrderNumber());
        // Longer than one check interval of PayQRThread, which reports a paid order otherwise.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
        }
        assertTrue(pay.successes.isEmpty());
    }
}
