/*
 * Runs one Robolectric test that drives UnityNotification the way a Unity script would. It sets
 * UnityPlayer.currentActivity first, then sets sound, lights, badge number, stickiness and a 4 x 4
 * large icon. It then checks each of those on the built Notification, together with the tap intent
 * that reopens the activity.
 */
package com.evlalio.unity.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityNotificationTest {

    @Test
    public void aScriptsCallsBuildTheNotification() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The assertions below resolve the icon and the reopen target against this activity, so it
        // has to be the current one before the builder runs.
        UnityPlayer.currentActivity = activity;

        // No drawable has this name, and the test expects the small icon to fall back to the app's
        // app_icon drawable, as checked below.
        UnityNotification builder = new UnityNotification("no_such_icon", "Energy full", "Come back and play");
        builder.enableSound(true);
        builder.setLights(0xFF00FF00, 500, 1000);
        builder.setNumber(3);
        builder.setSticky(true);
        // A 16-int pixel array, matching width 4 times height 4.
        builder.setLargeIcon(new int[16], 4, 4);
        Notification notification = builder.getNotification();

        assertEquals("Energy full", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        int appIcon = activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
        assertEquals(appIcon, notification.getSmallIcon().getResId());
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);
        assertEquals(0xFF00FF00, notification.ledARGB);
        assertEquals(3, notification.number);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // setSticky(true) must both set the ongoing flag and leave auto-cancel off.
        assertFalse((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Bitmap large = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(activity)).getBitmap();
        // Scaled up from 4 x 4 to the system size (the builder may then shrink it to its own).
        assertTrue(large.getWidth() > 4);
        assertEquals(large.getWidth(), large.getHeight());

        // The content intent must target the current activity class with FLAG_ACTIVITY_CLEAR_TOP,
        // so a tap returns to the running activity.
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Activity.class.getName(), reopen.getComponent().getClassName());
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
