// Stands in for Play Games' LeaderboardScoreBuffer: scores read until released.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
    private final List<LeaderboardScore> scores;
    private boolean released;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = new ArrayList<>(scores);
    }

    public int getCount() {
        return released ? 0 : scores.size();
    }

    /**
     * Ignores release(): scores stay readable by index, unlike a released Play services buffer.
     */
    public LeaderboardScore get(int index) {
        return scores.get(index);
    }

    @Override
    public Iterator<LeaderboardScore> iterator() {
        return scores.subList(0, getCount()).iterator();
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
