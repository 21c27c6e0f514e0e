// Stands in for Play Games services v2. No Google account is on this host: the player is signed in only when a test's own call sets signedInPlayer (and serverAuthCode, the code Google would hand the game's server); the cloud's saved games are savedGames.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.games.snapshot.Snapshot;

import java.util.HashMap;
import java.util.Map;

public final class PlayGames {
    public static Player signedInPlayer;
    public static String serverAuthCode;
    /** The signed-in player's saved games in the cloud, by unique name. */
    public static final Map<String, Snapshot> savedGames = new HashMap<>();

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
