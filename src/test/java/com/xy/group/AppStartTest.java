/*
 * Checks the SDK state after the application has started and after initSdk. The config read at
 * launch selects usesdk 100 and the XYChannel. An init request stores the app key and id, reaches
 * /api/device_init and bases the privacy policy URL on the test backend.
 */
package com.xy.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xy.group.http.api.ApiUrl;
import com.xy.group.manage.SdkManager;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalbetix.group.XYChannel;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends SdkTestSupport {

    @Test
    public void applicationStartReadsTheConfigAndPicksTheOwnChannel() {
        // AndroidApplication.onCreate has run initApp with the assets' XYgame_sys.json.
        assertEquals(100, sdk.initParams.getUsesdk());
        assertEquals(1, sdk.initParams.getIsPrivacy());
        assertTrue(SdkManager.getInstance.getChannel() instanceof XYChannel);
    }

    @Test
    public void initSdkSendsTheSignedInitRequestAndTakesTheUrlTable() throws Exception {
        Recorder init = initSdk();
        assertEquals(1, init.successes.size());
        assertEquals(APP_KEY, SDKDataConfig.getAppKey(activity));
        assertEquals("1000001", SDKDataConfig.getAppID(activity));
        assertTrue(backend.paths.contains("/api/device_init"));
        // The URL table in the init reply replaces the ApiUrl entries, which is why this URL now
        // starts with the backend's address.
        assertEquals(backend.url() + "/web/privacy_policy", ApiUrl.XY_PRIVACY_POLICY);
    }
}
