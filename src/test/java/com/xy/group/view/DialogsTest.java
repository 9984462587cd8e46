/*
 * Shows each SDK dialog on a Robolectric Activity. It checks that the message passed to the
 * constructor lands in the dialog's content TextView, which is found by name through ResUtil. The
 * style and drawable lookups are counted as found when they return a non-zero id.
 */
package com.xy.group.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.xy.group.util.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String text(Dialog dialog, String id) {
        // findViewById returns null when the id is not in the shown layout. The cast-and-call
        // would then end the test with a NullPointerException.
        return ((TextView) dialog.findViewById(ResUtil.getIdResId(activity, id))).getText().toString();
    }

    @Test
    public void eachDialogOpensWithItsLayoutFoundByName() {
        Dialog anti = new AntiDialog(activity, "anti");
        anti.show();
        assertEquals("anti", text(anti, "xy_tv_addiction_content"));
        Dialog antiPay = new AntiPayDialog(activity, "anti pay");
        antiPay.show();
        assertEquals("anti pay", text(antiPay, "xy_tv_pay_addiction_content"));
        Dialog banned = new BannedDialog(activity, "banned");
        banned.show();
        assertEquals("banned", text(banned, "xy_tv_banned_content"));
        Dialog progress = new ProgressDialog(activity);
        progress.show();
        assertTrue(progress.isShowing());
        assertTrue(ResUtil.getStyleResId(activity, "DialogStyle") != 0);
    }

    @Test
    public void theLoadingDialogShowsTheProgressDrawable() {
        LoadingProgressDialog loading = new LoadingProgressDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        // The first check needs a non-zero id. The second loads the drawable itself, so a missing
        // resource fails as well as a missing id.
        assertTrue(loading.getDrawableResId(activity, "xy_bg_progressbar") != 0);
        assertNotNull(activity.getResources().getDrawable(loading.getDrawableResId(activity, "xy_bg_progressbar")));
    }
}
