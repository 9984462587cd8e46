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

import com.xy.group.view.AntiDialog;
import com.xy.group.view.BannedDialog;
import com.xy.group.view.DownApkDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest extends SdkTestSupport {
    @Test
    public void anOlderAppIsOfferedTheUpdateWhichDownloadsAndInstalls() throws Exception {
        backend.stop();
        backend = new backend.StandInBackend(APP_KEY, 2, false).start(0);
        com.xy.group.http.api.ApiUrl.setHost(backend.url());
        initSdk();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownApkDialog);
        final Dialog update = ShadowDialog.getLatestDialog();
        final TextView content = update.findViewById(id("xy_tv_update_content"));
        waitFor(() -> content.getText().toString().contains("大约0.06M"));
        assertTrue(((TextView) update.findViewById(id("xy_tv_update_network_warm"))).getText().toString().startsWith("当前网络状态为"));

        update.findViewById(id("xy_btn_update_confirm")).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.xy.group.fileProvider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) update.findViewById(id("xy_update_game_progress"))).getProgress());
    }

    @Test
    public void anUpToDateAppGetsNoUpdateDialog() throws Exception {
        initSdk();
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
        assertEquals(new java.util.TreeSet<>(java.util.List.of("create", "enter", "up_level", "update")), actions);
    }

    @Test
    public void withoutALoginARoleReportOnlyShowsAToast() throws Exception {
        initSdk();
        sdk.createRoleInfo(role());
        idle();
        assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.paths.contains("/api/role_report"));
    }

    @Test
    public void theOnlineCheckShowsTheBannedDialogForABannedAccount() throws Exception {
        initSdk();
        loginAs("banned", "pw");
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
        verifiedElsewhere(idCardOfAge(15));
        afterThreeMinutes();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AntiDialog);
    }

    @Test
    public void aKnownMinorRunsNoOnlineCheck() throws Exception {
        initSdk();
        loginAs("young", "pw");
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
