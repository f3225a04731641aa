/*
 * Static bridge to Google Play Games: leaderboard and achievement screens, score submission to
 * four leaderboards, and sign-in controls, all through one shared GameHelper. initGameHelper must
 * run first. It stores the activity and listener and builds the helper only when the Google Play
 * services package is installed; otherwise every delegating method does nothing or returns a
 * default. Score calls drop any value that is not above the last one queued for that board, then
 * post a message to a handler whose handleMessage checks sign-in and calls the Games API. Screen
 * requests travel through the same handler, and lifecycle and result callbacks are forwarded to
 * the helper when it exists.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.LogUtil;

/**
 *  Google GameHelper Api
 */
public class GameHelperApi {

	private static final String LEADERBOARD_ID_001 = "YOUR_LEADERBOARD_ID";
	private static final String LEADERBOARD_ID_002 = "YOUR_LEADERBOARD_ID";
	private static final String LEADERBOARD_ID_003 = "YOUR_LEADERBOARD_ID";
	private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

	private static final String GMS_PACKAGE = "com.google.android.gms";

	/**
	 * Set only by initGameHelper after Play services are found; the handler and onStart need it
	 * non-null to launch screens.
	 */
	private static Activity mActivity = null;
	private static GameHelper.GameHelperListener mGameHelperListener = null;

	private static final int SHOW_LEADERBOARD_BYID = 9001;
	private static final int SUBMIT_SCORE_LONG = 9002;
	private static final int SUBMIT_SCORE_INT = 9003;
	private static final int SHOW_ACHIEVEMENTS_REQUESTED = 9004;
	private static final int SHOW_LEADERBOARDS_REQUESTED = 9005;

    private static final int SUBMIT_SCORE_001_LONG = 9006;
    private static final int SUBMIT_SCORE_002_LONG = 9007;
    private static final int SUBMIT_SCORE_003_LONG = 9008;

    /**
     * Highest score queued for each board, kept only in memory and starting at 0, so each board
     * accepts only positive, rising values.
     */
    private static long lastAllScore001;
    private static long lastAllScore002;
    private static long lastAllScore003;
    private static long lastAllScore;
    /**
     * Created once by getGameHelper and then reused; while it is null, each wrapper below does
     * nothing or returns its default.
     */
    private static GameHelper mHelper;

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so
     * queued requests run on that thread. For score messages, obj is unboxed back to the type the
     * sender boxed.
     */
    private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            case SHOW_LEADERBOARD_BYID:
                if (isSignedIn() && mActivity != null) {
                    // All three screens use request code 5001, so the code alone cannot tell their
                    // results apart.
                    mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ID), 5001);
                } else {
                    LogUtil.d("beginUserInitiatedSignIn");
                    // Unlike the other two screens, a signed-out request here starts interactive
                    // sign-in instead of showing an alert.
                    beginUserInitiatedSignIn();
                }
                break;
            case SUBMIT_SCORE_LONG:
                    // submitLeaderboardDefault autoboxes its long into a Long. The int variant
                    // widens to long first, so its scores arrive in this case too.
                    long submitScoreL = (Long) msg.obj;
                    if (isSignedIn()) {
                        LogUtil.i("score:" + submitScoreL);
                        Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID, submitScoreL);
                    } else {
                        LogUtil.e("Please sign in to submitScore.");
                    }
                    break;
            case SUBMIT_SCORE_INT:
                int submitScoreInt = (Integer) msg.obj;
                if (isSignedIn()) {
                    LogUtil.i("score:" + submitScoreInt);
                    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID, submitScoreInt);
                } else {
                    LogUtil.e("Please sign in to submitScore.");
                }
                break;
            case SUBMIT_SCORE_001_LONG:
                long submitScore001L = (Long) msg.obj;
                if (isSignedIn()) {
                    LogUtil.i("score:" + submitScore001L);
                    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID_001, submitScore001L);
                } else {
                    LogUtil.e("Please sign in to submitScore.");
                }
                break;
            case SUBMIT_SCORE_002_LONG:
                long submitScore002L = (Long) msg.obj;
                if (isSignedIn()) {
                    LogUtil.i("score:" + submitScore002L);
                    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID_002, submitScore002L);
                } else {
                    LogUtil.e("Please sign in to submitScore.");
                }
                break;
            case SUBMIT_SCORE_003_LONG:
                long submitScore003L = (Long) msg.obj;
                if (isSignedIn()) {
                    LogUtil.i("score:" + submitScore003L);
                    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID_003, submitScore003L);
                } else {
                    LogUtil.e("Please sign in to submitScore.");
                }
                break;
            case SHOW_ACHIEVEMENTS_REQUESTED:
                if (isSignedIn() && null != mActivity) {
                    mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
                } else {
                    showAlert("Please sign in to view achievements.");
                }
                break;
            case SHOW_LEADERBOARDS_REQUESTED:
                if (isSignedIn() && null != mActivity) {
                    mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 5001);
                } else {
                    showAlert("Please sign in to view leaderboards.");
                }
                break;
			}
		}
	};


    public static void initGameHelper(Activity activity, GameHelper.GameHelperListener gameHelperListener) {
        // Without the package nothing is stored and mHelper stays null, so later calls return
        // defaults: isSignedIn is false and hasSignInError is true.
        if (!AppUtil.checkPackage(activity, GMS_PACKAGE)) {
            LogUtil.i("Google play services not install");
        } else {
            LogUtil.i("---initGameHelper---");
            // mActivity has to be set before getGameHelper runs, because it is passed to the
            // GameHelper constructor.
            mActivity = activity;
            mGameHelperListener = gameHelperListener;

            if (mHelper == null) {
                getGameHelper();
            }
            // Any exception from these two calls is logged and swallowed, which can leave the
            // helper built but not set up.
            try {
                mHelper.setMaxAutoSignInAttempts(0);
                mHelper.setup(mGameHelperListener);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    private static GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(mActivity, GameHelper.CLIENT_GAMES);
        }
        return mHelper;
    }

    /**
     * Callers on any thread can ask for a screen; the work itself runs on the handler's thread.
     */
    public static void onShowAchievementsRequested() {
        mHandler.sendEmptyMessage(SHOW_ACHIEVEMENTS_REQUESTED);
    }

    public static void onShowLeaderboardsRequested() {
        mHandler.sendEmptyMessage(SHOW_LEADERBOARDS_REQUESTED);
    }

	public static void showLeaderboardById() {
        mHandler.sendEmptyMessage(SHOW_LEADERBOARD_BYID);
	}

	/**
	 * Queues a score only if it is strictly above the last queued one. With lastAllScore at 100, a
	 * score of 100 is rejected, and 150 is queued and becomes the new mark. The mark moves when
	 * the message is posted, before the handler checks sign-in, so a score dropped while signed
	 * out still raises it.
	 */
	public static void submitLeaderboardDefault(long score) {
        if (score <= lastAllScore) {
            LogUtil.e("Invalid score " + score);
        } else {
            Message msg = new Message();
            msg.what = SUBMIT_SCORE_LONG;
            msg.obj = score;
            lastAllScore = score;
            mHandler.sendMessage(msg);
        }
	}

    /**
     * Widens the int to long and reuses the long path, so it shares lastAllScore and sends
     * SUBMIT_SCORE_LONG.
     */
    public static void submitLeaderboardDefaultByInt(int score) {
        submitLeaderboardDefault(score);
    }

    /**
     * Applies the same rule as the default board, but against lastAllScore001 with its own message
     * code; boards 2 and 3 below work the same way.
     */
    public static void submitLeaderboard1(long score) {
        if (score <= lastAllScore001) {
            LogUtil.e("Invalid score " + score);
        } else {
            Message msg = new Message();
            msg.what = SUBMIT_SCORE_001_LONG;
            msg.obj = score;
            lastAllScore001 = score;
            mHandler.sendMessage(msg);
        }
    }

    public static void submitLeaderboard1ByInt(int score) {
        submitLeaderboard1(score);
    }

    public static void submitLeaderboard2(long score) {
        if (score <= lastAllScore002) {
            LogUtil.e("Invalid score " + score);
        } else {
            Message msg = new Message();
            msg.what = SUBMIT_SCORE_002_LONG;
            msg.obj = score;
            lastAllScore002 = score;
            mHandler.sendMessage(msg);
        }
    }

    public static void submitLeaderboard2ByInt(int score) {
        submitLeaderboard2(score);
    }

    public static void submitLeaderboard3(long score) {
        if (score <= lastAllScore003) {
            LogUtil.e("Invalid score " + score);
        } else {
            Message msg = new Message();
            msg.what = SUBMIT_SCORE_003_LONG;
            msg.obj = score;
            lastAllScore003 = score;
            mHandler.sendMessage(msg);
        }
    }

    public static void submitLeaderboard3ByInt(int score) {
        submitLeaderboard3(score);
    }

    /**
     * Needs both the helper and the activity, so it is a no-op before a successful initGameHelper.
     */
    public static void onStart() {
        if (mHelper != null && mActivity != null) {
            mHelper.onStart(mActivity);
        }
    }

    public static void onStop() {
        if (mHelper != null) {
            mHelper.onStop();
        }
    }

    /**
     * A null listener is ignored instead of clearing the stored one; if the helper exists, it is
     * updated as well.
     */
    public static void setGameHelperListener(GameHelper.GameHelperListener gameHelperListener){
        if(gameHelperListener != null) {
            mGameHelperListener = gameHelperListener;
            if(mHelper != null) {
                mHelper.setGameHelperListener(mGameHelperListener);
            }
        }
    }

    /**
     * Does nothing until the helper exists.
     */
    public static void onActivityResult(int request, int response, Intent data) {
        if (mHelper != null) {
            mHelper.onActivityResult(request, response, data);
        }
    }

    public static GoogleApiClient getApiClient() {
        return mHelper != null ? mHelper.getApiClient() : null;
    }

    public static boolean isSignedIn() {
        return mHelper != null ? mHelper.isSignedIn() : false;
    }

    public static void beginUserInitiatedSignIn() {
        if (mHelper != null) {
            mHelper.beginUserInitiatedSignIn();
        }
    }

    public static void signOut() {
        if (mHelper != null) {
            mHelper.signOut();
        }
    }

    public static void showAlert(String message) {
        if (mHelper != null) {
            mHelper.makeSimpleDialog(message).show();
        }
    }

    public static void showAlert(String title, String message) {
        if (mHelper != null) {
            mHelper.makeSimpleDialog(title, message).show();
        }
    }

    public static void enableDebugLog(boolean enabled) {
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /**
     * Returns an empty string, not null, when there is no helper.
     */
    public static String getInvitationId() {
        return mHelper != null ? mHelper.getInvitationId() : "";
    }

    public static void reconnectClient() {
        if (mHelper != null) {
            mHelper.reconnectClient();
        }
    }

    /**
     * Defaults to true without a helper, so before setup callers see an error state.
     */
    public static boolean hasSignInError() {
        return mHelper != null ? mHelper.hasSignInError() : true;
    }

    public static GameHelper.SignInFailureReason getSignInError() {
        return mHelper != null ? mHelper.getSignInError() : null;
    }
}
