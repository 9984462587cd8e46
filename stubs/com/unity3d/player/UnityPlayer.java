/*
 * Stand-in for Unity's engine class (the host program, not rebuilt here): only the current
 * activity, which the Unity player sets and the plug-ins read.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
