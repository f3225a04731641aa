/*
 * Stand-in for Google Play Games services' Games. Scores stay in memory, the best of each leaderboard
 * id; the screens are intents that name themselves.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Api API = new Api();
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    // The stand-in keeps no account: the client's disconnect ends the session.
    public static void signOut(GoogleApiClient apiClient) {
    }

    public static final class Leaderboards {
        private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            Long best = sBestScores.get(leaderboardId);
            // Lower scores are dropped here whatever the leaderboard's order; Play services
            // follows each leaderboard's own order.
            if (best == null || score > best) {
                sBestScores.put(leaderboardId, score);
            }
        }

        // The stand-in's own, for tests: the best score kept, or null.
        public static Long getBestScore(String leaderboardId) {
            return sBestScores.get(leaderboardId);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("gms.games.SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
            return new Intent("gms.games.SHOW_ALL_LEADERBOARDS");
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent("gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
