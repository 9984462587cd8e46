/*
 * Covers flows after init, against the test backend and in one test a local HttpServer. These
 * include the update dialog with its download and install intent, size text that does not depend
 * on the locale, update data that is not JSON, role reports, and the online check that bans
 * accounts or sends minors offline. The update test swaps in a new backend and rehosts ApiUrl
 * before initSdk, because init runs the update check. Tests that expect nothing to happen sleep
 * briefly and call idle before asserting absence.
 */
package com.xy.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;
import com.xy.group.view.AntiDialog;
import com.xy.group.view.BannedDialog;
import com.xy.group.view.DownApkDialog;
import com.xy.group.xysdk.login.LoginDataConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest extends SdkTestSupport {
    @Test
    public void anOlderAppIsOfferedTheUpdateWhichDownloadsAndInstalls() throws Exception {
        // Replaces the shared backend with one whose update reply offers a newer app. ApiUrl is
        // rehosted before initSdk so the init's update check reaches the new server.
        backend.stop();
        backend = new backend.StandInBackend(APP_KEY, 2, false).start(0);
        com.xy.group.http.api.ApiUrl.setHost(backend.url());
        initSdk();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownApkDialog);
        final Dialog update = ShadowDialog.getLatestDialog();
        final TextView content = update.findViewById(id("xy_tv_update_content"));
        // The size text appears asynchronously, so the test waits for it.
        waitFor(() -> content.getText().toString().contains("大约0.06M"));
        assertTrue(((TextView) update.findViewById(id("xy_tv_update_network_warm"))).getText().toString().startsWith("当前网络状态为"));

        update.findViewById(id("xy_btn_update_confirm")).performClick();
        // Confirming downloads the APK. The install is an ACTION_VIEW intent on a content URI from
        // the com.xy.group.fileProvider authority, and the progress bar ends at 100.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.xy.group.fileProvider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) update.findViewById(id("xy_update_game_progress"))).getProgress());
    }

    @Test
    public void theUpdateSizeShowsWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Under a locale that writes a decimal comma, the size must still read 0.06 with a dot.
        // The default locale is restored in finally so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Dialog update = new DownApkDialog(activity, "新版本", backend.url() + "/files/update.apk");
            update.show();
            final TextView content = update.findViewById(id("xy_tv_update_content"));
            waitFor(() -> content.getText().toString().equals("新版本,大约0.06M"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anUpdateReplyWhoseDataIsNotJsonIsIgnored() throws Exception {
        initSdk();
        // A one-off loopback server on a free port replies with code 200 but a data field that is
        // a plain string, not a JSON object.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final boolean[] replied = {false};
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"msg\":\"\",\"data\":\"维护中\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            replied[0] = true;
        });
        server.start();
        try {
            ApiUrl.XY_APP_UPDATE = "http://localhost:" + server.getAddress().getPort() + "/api/app_update";
            // Reset so that any dialog found afterwards can only come from this checkApp call.
            ShadowDialog.reset();
            sdk.checkApp();
            waitFor(() -> replied[0]);
            // The short sleep and idle let the reply be handled before asserting that no dialog
            // appeared.
            Thread.sleep(100);
            idle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aGetWithoutParametersIsSent() throws Exception {
        final List<ResponseData> replies = new ArrayList<>();
        // A null parameter map must still send the GET. The backend's signature error reply shows
        // the request arrived.
        XYHttpClient.getInstance(activity).get(backend.url() + "/api/app_update", null, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                replies.add(responseData);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        }, false);
        waitFor(() -> !replies.isEmpty());
        assertEquals("签名错误", replies.get(0).getMsg());
    }

    @Test
    public void anUpToDateAppGetsNoUpdateDialog() throws Exception {
        initSdk();
        // Waiting for /api/app_update only shows the request was sent. The sleep and idle let its
        // reply be handled before checking that no DownApkDialog appeared.
        waitFor(() -> backend.paths.contains("/api/app_update"));
        Thread.sleep(100);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownApkDialog);
    }

    @Test
    public void roleReportsReachTheServerWithTheirActions() throws Exception {
        initSdk();
        loginAs("roleplayer", "pw");
        sdk.createRoleInfo(role());
        sdk.enterGameInfo(role());
        sdk.upgradeRoleInfo(role());
        sdk.fixRoleNameInfo(role());
        waitFor(() -> backend.roleReports.size() == 4);
        // The four requests travel side by side, so they may arrive in any order.
        java.util.Set<String> actions = new java.util.TreeSet<>();
        for (JSONObject report : backend.roleReports) {
            actions.add(report.getString("action"));
            assertEquals("Hero", report.getString("roleName"));
            assertEquals("s1", report.getString("serverId"));
        }
        // The four calls must produce exactly these four actions, one each.
        assertEquals(new java.util.TreeSet<>(java.util.List.of("create", "enter", "up_level", "update")), actions);
    }

    @Test
    public void withoutALoginARoleReportOnlyShowsAToast() throws Exception {
        initSdk();
        // Without a login the report stops at a toast and never reaches /api/role_report.
        sdk.createRoleInfo(role());
        idle();
        assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.paths.contains("/api/role_report"));
    }

    @Test
    public void theOnlineCheckShowsTheBannedDialogForABannedAccount() throws Exception {
        initSdk();
        loginAs("banned", "pw");
        // The ban is set only after startGame, so the check after three minutes must pick it up
        // and show BannedDialog with the server's text.
        sdk.startGame();
        backend.ban("banned");
        afterThreeMinutes();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BannedDialog);
        assertEquals("您的账号已被封禁",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(id("xy_tv_banned_content"))).getText().toString());
    }

    @Test
    public void theOnlineCheckSendsAMinorOffline() throws Exception {
        initSdk();
        loginAs("growing", "pw");
        sdk.startGame();
        // Age 15 counts as a minor, so the next online check must show AntiDialog.
        verifiedElsewhere(idCardOfAge(15));
        afterThreeMinutes();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiDialog);
    }

    @Test
    public void aTokenFromAnEarlierLaunchRunsTheOnlineCheckWithoutUserInfo() throws Exception {
        initSdk();
        BaseCache.CACHE.remove("account_userinfo"); // nothing cached yet in this launch
        // A stored token alone, with no cached user info, must be enough for the online check to
        // run.
        LoginDataConfig.setLoginToken(activity, "tk_earlier");
        sdk.startGame();
        afterThreeMinutes();
        waitFor(() -> backend.paths.contains("/api/online_check"));
    }

    @Test
    public void aKnownMinorRunsNoOnlineCheck() throws Exception {
        initSdk();
        loginAs("young", "pw");
        // The second login comes after verification, so the SDK already knows the player is a
        // minor when startGame runs. No check request and no dialog may follow.
        verifiedElsewhere(idCardOfAge(12));
        loginAs("young", "pw");
        ShadowDialog.reset();
        sdk.startGame();
        afterThreeMinutes();
        Thread.sleep(200);
        idle();
        assertFalse(backend.paths.contains("/api/online_check"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
