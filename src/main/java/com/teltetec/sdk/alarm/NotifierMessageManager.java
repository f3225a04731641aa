/*
 * Builds the reminder notification and posts it under one fixed id. createBuilder is
 * package-private so that NotificationLevel11 can reuse it and finish with getNotification(),
 * while showNotification here finishes with build(). Both paths post through notify, so whichever
 * one runs, the newest reminder replaces any reminder still shown.
 */
package com.teltetec.sdk.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Shows the push reminder as a notification, for Android 16 and above.
 */
public class NotifierMessageManager {
    // Every reminder uses this id, so a new one replaces the last.
    private static final int NOTIFICATION_ID = 1;

    public static void showNotification(Context context, String message) {
        notify(context, createBuilder(context, message).build());
    }

    // The app's icon and label and the message; a tap opens the app and cancels the notification.
    static Notification.Builder createBuilder(Context context, String message) {
        PackageManager packageManager = context.getPackageManager();
        // The app's own launch intent, so a tap opens whatever activity the manifest marks as the
        // launcher.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent,
        // updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(packageManager))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    static void notify(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
