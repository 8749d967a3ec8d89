/*
 * Only logs, unlike the real agent, which records sessions.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's agent, which is not served: it sends nothing and only logs each
 * session event.
 */
public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
