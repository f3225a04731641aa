/*
 * Builds the same reminder through NotifierMessageManager.createBuilder but finishes it with
 * getNotification() in place of build(), then posts it under the shared id.
 */
package com.teltetec.sdk.alarm;

import android.content.Context;

/**
 * Shows the push reminder on Android 11 to 15, where Notification.Builder has no build().
 */
public class NotificationLevel11 {
    public static void showNotification(Context context, String message) {
        NotifierMessageManager.notify(context, NotifierMessageManager.createBuilder(context, message).getNotification());
    }
}
