/*
 * Posts a rotating push notification. It picks the next message from a fixed list by an index
 * stored in shared preferences, shows it with a notifier chosen by Android version, then saves the
 * advanced index and the current time. A restart with a null intent is treated as a push, but is
 * skipped if the last push was less than eight hours ago.
 */
package com.teltetec.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;

import com.teltetec.sdk.alarm.NotificationLevel11;
import com.teltetec.sdk.alarm.NotifierMessageManager;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.SharedPreferencesUtil;

/**
 * GameService for push notification
 */
public class GameService extends Service {
    // Push message list
    private final String[] PUSH_MESSAGE_LIST = {
            "Ninja, Crush jewel!",
            "Ninja, Crush jewel!",
            "Ninja, Crush jewel!",
    };

    /**
     * Returning null means the service cannot be bound and runs only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = getPackageName();

        // Below API 11 no notifier exists here, so the request goes straight to the default.
        if (Build.VERSION.SDK_INT < 11) return super.onStartCommand(intent, flags, startId);
        String action = null;
        // Use the intent's action when present
        if (null != intent && null != intent.getAction()) {
            action = intent.getAction();
        } else {
            LogUtil.e("GameService intent is null");
            action = packageName + ".action.PUSH";
            // Check last push time
            long lastPushTime = SharedPreferencesUtil.getLastPushTimeStamp(this);
            long currentTime = System.currentTimeMillis();
            // Only the null-intent path is throttled. If the last push was 5 hours ago, the gap is
            // under 8 hours and the method returns START_STICKY without notifying; an explicit
            // action skips this check.
            if ((currentTime - lastPushTime) < (8 * DateUtils.HOUR_IN_MILLIS)) {
                // Within 8 hours do nothing.
                LogUtil.d("Last push time less than 8 hours");
                return START_STICKY;
            }
        }

        // Show different push info
        if (null != action && action.equals(packageName + ".action.PUSH")) {
            int index = SharedPreferencesUtil.getPushMessageIndex(this);
            String message = "";
            // A stored index outside the list gives an empty message, and the wrap below resets
            // it: 5 becomes 6, then 0.
            if ((index >= 0) && (index < PUSH_MESSAGE_LIST.length)) {
                message = PUSH_MESSAGE_LIST[index];
            }
            if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT < 16)) {
                NotificationLevel11.showNotification(this, message);
            } else if (Build.VERSION.SDK_INT >= 16) {
                // only for Android16 and above
                NotifierMessageManager.showNotification(this, message);
            }
            // Index to next one
            index++;
            // With three messages, index 2 shows the third one, becomes 3, and wraps to 0.
            if (index >= PUSH_MESSAGE_LIST.length) {
                index = 0;
            }
            SharedPreferencesUtil.savePushMessageIndex(this, index);
            SharedPreferencesUtil.saveLastPushGameTimeStamp(this); // Save last push time
        } else {
            LogUtil.i("Failed" + action);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
