/*
 * Checks GameService's push reminder. Started with no action, it shows a reminder only if eight
 * hours have passed since the last one; started with the package's PUSH action, it shows the next
 * message at once. Each shown reminder advances the stored message index, which runs 1, 2, 0 here,
 * so three messages take turns.
 */
package com.teltetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.calterix.ninjajewels.LoadingActivity;
import com.teltetec.sdk.util.SharedPreferencesUtil;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    private final Application mContext = RuntimeEnvironment.getApplication();
    private final NotificationManager mNotificationManager = mContext.getSystemService(NotificationManager.class);
    /**
     * The action is the package name followed by ".action.PUSH".
     */
    private final Intent mPushIntent = new Intent(mContext.getPackageName() + ".action.PUSH");

    private List<Notification> start(Intent intent) {
        // onStartCommand with flags 0 and start id 1, as the system gives a first start. The list
        // returned holds every notification still posted.
        Robolectric.buildService(GameService.class, intent).create().startCommand(0, 1);
        return shadowOf(mNotificationManager).getAllNotifications();
    }

    @Test
    public void startWithoutActionShowsAtMostOnceInEightHours() {
        // No time is stored yet, so the first start without an action shows a reminder.
        List<Notification> shown = start(null);
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Ninja, Crush jewel!", shadowOf(notification).getContentText());
        // The tap opens LoadingActivity, the launcher activity that createBuilder's launch intent
        // points to.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, SharedPreferencesUtil.getPushMessageIndex(mContext));
        assertTrue(SharedPreferencesUtil.getLastPushTimeStamp(mContext) > 0);

        // Cleared first, so an empty list proves that the second start, made well within eight
        // hours, posted nothing and left the index at 1.
        mNotificationManager.cancelAll();
        assertTrue(start(null).isEmpty());
        assertEquals(1, SharedPreferencesUtil.getPushMessageIndex(mContext));
    }

    @Test
    public void pushActionShowsNextMessageAtOnceAndWrapsRound() {
        // Fills the index to 1 and stamps the time; the PUSH starts that follow ignore that stamp.
        start(null);
        assertEquals(1, start(mPushIntent).size());
        assertEquals(2, SharedPreferencesUtil.getPushMessageIndex(mContext));
        // The next reminder replaces the last one.
        assertEquals(1, start(mPushIntent).size());
        assertEquals(0, SharedPreferencesUtil.getPushMessageIndex(mContext));
    }

    @Test
    public void creatingAppActivityStartsGameServiceWithoutAction() {
        // create() alone runs AppActivity.onCreate; the started service is only recorded, not run.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(GameService.class.getName(), started.getComponent().getClassName());
        // No action, so the service applies its eight-hour rule.
        assertNull(started.getAction());
    }
}
