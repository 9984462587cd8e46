/*
 * Builds an Android status-bar notification for a Unity game through one
 * NotificationCompat.Builder held by the instance. A constructor sets the title and text, and
 * takes the small icon from the first matching drawable name in the app's package. The public
 * setters then change that builder. getNotification adds a tap intent for the current activity and
 * builds the result. Instances are created, given a pixel large icon and built against
 * UnityPlayer.currentActivity, so an activity must be current at those calls.
 */
package com.evlalio.unity.plugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

public class UnityNotification {
    
    /**
     * Holds the id of the first icon name that resolves, or 0 when none of the names resolves.
     */
    private int mIconResourceId;
    /**
     * Every setter below works on this builder, so settings add up across calls until
     * getNotification builds them.
     */
    private NotificationCompat.Builder mBuilder;

    /**
     * Creates a notification, trying the given icon name before the default icons.
     */
    @SuppressLint("NewApi")
    public UnityNotification(String iconName, String title, String text) {
        // The caller's name is tried before the two default names, so a missing drawable falls
        // back to "icon" and then "app_icon".
        String[] names = {iconName, "icon", "app_icon"};
        initialize(title, text, names);
    }
    
    public UnityNotification(String title, String text) {
        String[] names = {"icon", "app_icon"};
        initialize(title, text, names);
    }
    
    /**
     * Example: with names {"bell", "icon", "app_icon"} and no "bell" drawable, getIdentifier
     * returns 0 for "bell". The loop then tries "icon", and the first nonzero id ends the loop.
     */
    private void initialize(String title, String text, String[] iconNames) {
        Context context = UnityPlayer.currentActivity;
        mBuilder = (new NotificationCompat.Builder(context))
                .setContentTitle(title)
                .setContentText(text);
        
        // get icon and attach it to notification
        for (int i = 0; i < iconNames.length; i++){
            String iconName = iconNames[i];
            mIconResourceId = context.getResources().getIdentifier(
                    iconName, "drawable", context.getPackageName());
            if (mIconResourceId != 0) break;
        }
        // If no name matched, id 0 is what gets passed here.
        mBuilder = mBuilder.setSmallIcon(mIconResourceId);
    }
    
    private void setLargeIcon(Bitmap bitmap) {
        mBuilder = mBuilder.setLargeIcon(bitmap);
    }
    
    /**
     * setDefaults replaces the whole default flag set. So true leaves only default sound, and
     * false clears every default, not just sound.
     */
    public void enableSound(boolean isEnable) {
        mBuilder.setDefaults(isEnable ? Notification.DEFAULT_SOUND : 0);
    }
    
    /**
     * Each call builds a fresh intent that targets the current activity's class.
     * FLAG_ACTIVITY_CLEAR_TOP makes a tap return to an existing instance of that activity and
     * close the activities above it.
     */
    public Notification getNotification() {
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, UnityPlayer.currentActivity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        mBuilder.setContentIntent(pendingIntent);
        return mBuilder.build();
    }
    
    public void setContentInfo(String value) {
        mBuilder = mBuilder.setContentInfo(value);
    }
    
    @SuppressLint("NewApi")
    public void setLargeIcon(int[] pixels, int width, int height) {
        // pixels must hold at least width*height ARGB values; for example, 64x64 needs 4096 ints.
        Bitmap largeIcon = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // On Honeycomb and later, the bitmap is rescaled without filtering to the platform's
        // large-icon size; older versions keep the given size.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            Resources resources = UnityPlayer.currentActivity.getResources();
            int iconHeight = (int) resources.getDimension(android.R.dimen.notification_large_icon_height);
            int iconWidth = (int) resources.getDimension(android.R.dimen.notification_large_icon_width);    
            largeIcon = Bitmap.createScaledBitmap(largeIcon, iconWidth, iconHeight, false);
        }
        setLargeIcon(largeIcon);
    }
    
    public void setLights(int argb, int onMs, int offMs) {
        mBuilder = mBuilder.setLights(argb, onMs, offMs);
    }
        
    public void setNumber(int value) {
        mBuilder = mBuilder.setNumber(value);
    }
    
    /**
     * Sticky means ongoing and not dismissed on tap; false reverses both settings.
     */
    public void setSticky(boolean enable) {
        mBuilder.setAutoCancel(!enable);
        mBuilder.setOngoing(enable);
    }
    
    public void setVibrate(long[] pattern) {
        mBuilder = mBuilder.setVibrate(pattern);
    }
    
    public void setWhen(long value) {
        mBuilder = mBuilder.setWhen(value);
    }
    
}
