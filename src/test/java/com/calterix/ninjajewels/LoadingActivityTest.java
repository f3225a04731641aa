/*
 * Checks the launcher path through LoadingActivity: the launch intent resolves to it, it shows a
 * plain colour background, and once its one-second timer fires it finishes and starts AppActivity.
 * The second test destroys it before the timer fires and expects nothing to start.
 */
package com.calterix.ninjajewels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Test
    public void launcherShowsSplashThenOpensAppActivity() throws Exception {
        // The manifest's MAIN/LAUNCHER activity, as a launcher starts it.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, as a real launch does.
        Activity activity = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view must carry a ColorDrawable background.
        assertTrue(content.getChildAt(0).getBackground() instanceof ColorDrawable);

        // The timer posts from its own thread after one second.
        long deadline = System.currentTimeMillis() + 10000;
        // Sleeping lets the timer thread post its work; idling runs that work on the main looper.
        // The 10-second deadline makes a stuck timer fail rather than hang.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingSplashEarlyOpensNothing() throws Exception {
        // Created and destroyed at once, before the timer fires.
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).create().destroy().get();
        // 1.5 seconds is past the one-second timer, so anything it posted has been queued before
        // the looper runs it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
