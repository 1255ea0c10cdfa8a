// Stand-in for the game-services API: keeps achievements and scores in memory, sends nothing.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Games {
    static final String TAG = "games";

    /** Achievements. */
    public static class Achievements {
        /** Ids of unlocked achievements. */
        public static final Set<String> unlocked = Collections.synchronizedSet(new LinkedHashSet<String>());
        /** Sum of the increments per achievement id. */
        public static final Map<String, Integer> increments = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());

        /** Unlocks an achievement. */
        public static void unlock(Object client, String id) {
            Log.i(TAG, "unlock " + id);
            unlocked.add(id);
        }

        /** Increments an achievement by n. */
        public static void increment(Object client, String id, int n) {
            Log.i(TAG, "increment " + id + " by " + n);
            increments.merge(id, n, Integer::sum);
        }

        /** Intent that shows the achievements. */
        public static Intent getAchievementsIntent(Object client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    /** Leaderboards. */
    public static class Leaderboards {
        /** Submitted scores, one "id score" entry per call. */
        public static final List<String> scores = Collections.synchronizedList(new ArrayList<String>());

        /** Submits a score to a leaderboard. */
        public static void submitScore(Object client, String id, long score) {
            Log.i(TAG, "submit " + score + " to " + id);
            scores.add(id + " " + score);
        }

        /** Intent that shows one leaderboard. */
        public static Intent getLeaderboardIntent(Object client, String id) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
        }
    }
}
