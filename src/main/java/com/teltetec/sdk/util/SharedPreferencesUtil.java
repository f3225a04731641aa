/*
 * Reads and writes two values in a private preferences file: the last push time in milliseconds
 * and the index of the next push message. Each call opens the file by name. Saves use commit(), so
 * the write is finished before the call returns; its boolean result is ignored.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push reminder's state, kept in one preferences file of the app.
 */
public class SharedPreferencesUtil {
    private static final String PREFERENCES_NAME = "teltetec_sdk";
    private static final String KEY_LAST_PUSH_TIME = "last_push_time";
    private static final String KEY_PUSH_MESSAGE_INDEX = "push_message_index";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // One value under two names: the time of the last push, 0 before the first.
    public static long getLastPushTimeStamp(Context context) {
        return getPreferences(context).getLong(KEY_LAST_PUSH_TIME, 0);
    }

    public static void saveLastPushGameTimeStamp(Context context) {
        getPreferences(context).edit().putLong(KEY_LAST_PUSH_TIME, System.currentTimeMillis()).commit();
    }

    public static int getPushMessageIndex(Context context) {
        // Defaults to 0 before the first save, so the first reminder uses message 0.
        return getPreferences(context).getInt(KEY_PUSH_MESSAGE_INDEX, 0);
    }

    public static void savePushMessageIndex(Context context, int index) {
        getPreferences(context).edit().putInt(KEY_PUSH_MESSAGE_INDEX, index).commit();
    }
}
