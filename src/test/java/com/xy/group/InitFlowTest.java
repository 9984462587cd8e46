/*
 * Walks initSDK through the gates that come before the init request: the privacy agreement on
 * first use, the permission request and its timing rules, a rejected app key and a missing
 * network. It also checks how the device ID is derived. Tests that start past the agreement call
 * agreedBefore, and several override sdk.initParams with isForce to switch the permission rules.
 * Each test holds a Recorder and checks that init succeeds only once the gate in front of it has
 * been passed.
 */
package com.xy.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.widget.TextView;

import com.xy.group.privacy.AgreementDialog;
import com.xy.group.privacy.PrivacyPolicyActivity;
import com.xy.group.privacy.QMUITouchableSpan;
import com.xy.group.privacy.WarmPromptDialog;
import com.xy.group.util.ResUtil;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitFlowTest extends SdkTestSupport {

    /**
     * Presses a dialog view looked up by resource name through ResUtil.
     */
    private void click(Dialog dialog, String id) {
        dialog.findViewById(ResUtil.getIdResId(activity, id)).performClick();
    }

    @Test
    public void agreeingToThePrivacyAgreementStoresItAndGoesOnToInit() throws Exception {
        Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        assertTrue(init.successes.isEmpty());

        // Confirming closes the dialog and stores isFirstUse as false in its own preferences file.
        // Only then does init go on to success.
        click(agreement, "xy_btn_warm_confirm");
        assertFalse(agreement.isShowing());
        assertFalse(app().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).getBoolean("isFirstUse", true));
        waitFor(() -> !init.successes.isEmpty());
    }

    @Test
    public void decliningShowsTheWarmPromptAndALinkOpensThePolicyPage() throws Exception {
        Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Declining opens WarmPromptDialog on top. The agreement's text view still holds its two
        // clickable links.
        click(agreement, "xy_btn_warm_cancel");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarmPromptDialog);

        TextView content = agreement.findViewById(ResUtil.getIdResId(activity, "xy_tv_warm_content"));
        QMUITouchableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), QMUITouchableSpan.class);
        assertEquals(2, links.length);
        // The second link starts PrivacyPolicyActivity. Building that activity from the started
        // intent checks its title, and init must still not have succeeded.
        links[1].onClick(content);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        TextView title = page.findViewById(ResUtil.getIdResId(page, "text_privacy_title"));
        assertEquals("隐私政策", title.getText().toString());
        assertTrue(init.successes.isEmpty());
    }

    @Test
    public void forcedPermissionsAreAskedOnTheFirstLaunchAndAGrantGoesOnToInit() throws Exception {
        agreedBefore();
        // With isForce set to 1, the first launch must ask for permissions, and init waits for the
        // result.
        sdk.initParams = params("{\"usesdk\":\"100\",\"isForce\":\"1\"}");
        Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // READ_PHONE_STATE is the first requested permission. The grant below answers all three.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertTrue(init.successes.isEmpty());

        sdk.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !init.successes.isEmpty());
    }

    @Test
    public void aDeniedPermissionStillGoesOnToInit() throws Exception {
        agreedBefore();
        sdk.initParams = params("{\"usesdk\":\"100\",\"isForce\":\"1\"}");
        Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        // Even a denial lets init go on to success.
        sdk.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> !init.successes.isEmpty());
    }

    @Test
    public void forcedPermissionsAreNotAskedAgainWithinADay() throws Exception {
        agreedBefore();
        sdk.initParams = params("{\"usesdk\":\"100\",\"isForce\":\"1\"}");
        SDKDataConfig.putFirstRequest(activity, true);
        // The last request was 23 * 3600 * 1000 = 82,800,000 ms ago, which is inside a day. So a
        // forced config asks for nothing and init proceeds.
        SDKDataConfig.putPermissionTM(activity, System.currentTimeMillis() - 23 * 3600 * 1000L);
        Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        waitFor(() -> !init.successes.isEmpty());
    }

    @Test
    public void unforcedPermissionsAreAskedAgainAfterHalfAnHour() throws Exception {
        agreedBefore();
        SDKDataConfig.putFirstRequest(activity, true);
        // Without isForce, a request 31 * 60 * 1000 = 1,860,000 ms ago is past half an hour, so
        // all three permissions are requested again.
        SDKDataConfig.putPermissionTM(activity, System.currentTimeMillis() - 31 * 60 * 1000L);
        sdk.initSDK(activity, APP_KEY, new Recorder());
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void theImeiDecidesTheDeviceIdAndWithoutImeiOrOaidItIsNotTheHashOfNothing() {
        // With an IMEI set, the device ID stays the same whether or not an OAID is stored.
        SDKDataConfig.putDeviceIMEI(activity, "860000000000001");
        SDKDataConfig.putOIAD(activity, "oaid-1");
        String withOaid = new DeviceUtils(activity).getDeviceID();
        SDKDataConfig.putOIAD(activity, "");
        assertEquals(withOaid, new DeviceUtils(activity).getDeviceID());

        // With both IMEI and OAID empty, the ID must differ from the MD5 of an empty string.
        SDKDataConfig.putDeviceIMEI(activity, "");
        assertNotEquals(SDKUtils.Md5(""), new DeviceUtils(activity).getDeviceID());
    }

    @Test
    public void aRejectedInitRequestFailsWith203AndTheServersMessage() throws Exception {
        agreedBefore();
        Recorder init = new Recorder();
        // A wrong app key makes the backend reject init, and its message is passed on after code
        // 203.
        sdk.initSDK(activity, "wrong-key", init);
        waitFor(() -> !init.failures.isEmpty());
        assertEquals("203:签名错误", init.failures.get(0));
    }

    @Test
    public void withoutNetworkTheSettingsDialogShowsAndNoRequestIsSent() throws Exception {
        agreedBefore();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, initSDK must show the network settings dialog. The backend sees
        // no request, and the Recorder gets neither result.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder init = new Recorder();
        sdk.initSDK(activity, APP_KEY, init);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启网络服务", shadowOf(dialog).getTitle().toString());
        assertTrue(backend.paths.isEmpty());
        assertTrue(init.successes.isEmpty() && init.failures.isEmpty());
    }
}
