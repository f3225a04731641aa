/*
 * Drives GameHelperApi through AppActivity, with or without a package named like Play services
 * installed. The GoogleApiClient and Games classes in this project connect at once and keep scores
 * in memory, so sign-in, score submission and the screens can be checked without a server.
 */
package com.teltetec.gpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.games.Games;

import org.cocos2dx.cpp.AppActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// GameHelperApi's helper is static for the whole JVM: the tests run in name order, Play services last.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameHelperApiTest {
    /**
     * Must equal the id that GameHelperApi opens and submits to.
     */
    private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

    /**
     * Installs a bare package named like Play services before the activity starts, so a check by
     * package name finds it.
     */
    private static AppActivity startGame(boolean withPlayServices) {
        if (withPlayServices) {
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        }
        // setup() runs create, start and resume, so onStart's automatic sign-in runs too.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exact match on a message; AppActivity logs "Sign-in succeeded" and "Sign-in failed".
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(item -> message.equals(item.msg));
    }

    @Test
    public void a_withoutPlayServicesEveryCallDoesNothing() {
        startGame(false);
        GameHelperApi.showLeaderboardById();
        runMainLooper();
        assertFalse(GameHelperApi.isSignedIn());
        assertTrue(GameHelperApi.hasSignInError());
        assertNull(GameHelperApi.getSignInError());
        assertEquals("", GameHelperApi.getInvitationId());
    }

    @Test
    public void b_leaderboardSignsInFirstThenOpensForResult() {
        AppActivity activity = startGame(true);
        assertFalse(GameHelperApi.isSignedIn());
        GameHelperApi.showLeaderboardById();
        runMainLooper();
        assertTrue(GameHelperApi.isSignedIn());
        assertTrue(logged("Sign-in succeeded"));

        GameHelperApi.showLeaderboardById();
        runMainLooper();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, screen.requestCode);
        assertEquals(LEADERBOARD_ID, screen.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void c_onlyAScoreAboveTheLastReachesTheService() {
        startGame(true);
        GameHelperApi.beginUserInitiatedSignIn();
        GameHelperApi.submitLeaderboardDefault(100);
        GameHelperApi.submitLeaderboardDefault(80);
        runMainLooper();
        assertEquals(Long.valueOf(100), Games.Leaderboards.getBestScore(LEADERBOARD_ID));
        assertTrue(logged("score:100"));
        assertFalse(logged("score:80"));
    }

    @Test
    public void d_signOutThenAchievementsAskToSignIn() {
        startGame(true);
        GameHelperApi.beginUserInitiatedSignIn();
        GameHelperApi.signOut();
        assertFalse(GameHelperApi.isSignedIn());
        GameHelperApi.onShowAchievementsRequested();
        runMainLooper();
        assertEquals("Please sign in to view achievements.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void e_signInScreenResultIsKeptAsErrorOrConnects() {
        startGame(true);
        GameHelperApi.onActivityResult(5001, Activity.RESULT_CANCELED, null);
        assertFalse(GameHelperApi.hasSignInError());
        GameHelperApi.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
        assertTrue(GameHelperApi.hasSignInError());
        assertEquals(Activity.RESULT_CANCELED, GameHelperApi.getSignInError().getActivityResultCode());
        assertTrue(logged("Sign-in failed"));

        GameHelperApi.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
        assertTrue(GameHelperApi.isSignedIn());
        assertFalse(GameHelperApi.hasSignInError());
    }
}
