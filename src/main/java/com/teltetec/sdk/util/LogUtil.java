/*
 * Static wrappers over android.util.Log at debug, info and error levels, all under one fixed tag.
 */
package com.teltetec.sdk.util;

import android.util.Log;

/**
 * Logs for the whole SDK, under one tag.
 */
public class LogUtil {
    private static final String TAG = "TeltetecSDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
