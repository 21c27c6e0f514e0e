// Stands in for Play Games' LeaderboardScore: one player's place on a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * The real LeaderboardScore is an interface, not a class built from these three values.
 */
public final class LeaderboardScore {
    private final Player scoreHolder;
    private final long rank;
    private final long rawScore;

    public LeaderboardScore(Player scoreHolder, long rank, long rawScore) {
        this.scoreHolder = scoreHolder;
        this.rank = rank;
        this.rawScore = rawScore;
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }

    public String getScoreHolderDisplayName() {
        return scoreHolder.getDisplayName();
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }
}
