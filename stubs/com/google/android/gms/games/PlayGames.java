// Stands in for Play Games services v2. No Google account is on this host: the player is signed in only when a test's own call sets signedInPlayer (and serverAuthCode, the code Google would hand the game's server); the cloud's saved games, leaderboards and achievements are the maps below.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayGames {
    public static Player signedInPlayer;
    public static String serverAuthCode;
    /** The signed-in player's saved games in the cloud, by unique name. */
    public static final Map<String, Snapshot> savedGames = new HashMap<>();
    /** Each leaderboard's best score of each player, by leaderboard id and player id. */
    public static final Map<String, Map<String, LeaderboardScore>> leaderboards = new HashMap<>();
    public static final Set<String> unlockedAchievements = new HashSet<>();
    public static final Map<String, Integer> achievementSteps = new HashMap<>();

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    static Exception signInRequired() {
        return new IllegalStateException("Sign-in required.");
    }
}
