/*
 * Logs the calling activity's simple class name.
 */
package com.argtfuqian;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's popup, which can't be had here: it shows no ad and only logs the call.
 */
public class ShowHDK {
    public static void ShowPOP(Activity activity) {
        Log.i("ShowHDK", "ShowPOP: no ad shown for " + activity.getClass().getSimpleName());
    }
}
