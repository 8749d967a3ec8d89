/*
 * Logs a failed plugin call as one error line under a fixed tag.
 */
package com.ralbetec.framework.util;

import android.util.Log;

import java.util.Map;

/**
 * Reports failures of the plugins' calls.
 */
public class MessageUtil {

    private static final String TAG = "MessageUtil";

    /**
     * Logs one line: the class, the method that failed and its params.
     */
    public static void error(String className, String methodName, Map<String, String> params) {
        // The params map is printed through its toString, so a null map shows as null.
        Log.e(TAG, className + "." + methodName + " failed: " + params);
    }
}
