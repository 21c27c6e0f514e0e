/*
 * Turns the result of one Play Games leaderboard load into a JSON list of name, rank and raw score
 * entries and passes it to the matching CommonFunction callback. The mode chosen at construction
 * decides how the result is unwrapped and which success and failure callbacks are used. A null or
 * empty result is reported as "No scores.". The leaderboard id and the requested range go back to
 * the callback unchanged. Score buffers are released in a finally block, so they are freed on
 * every path once unwrapped, including the early return for an empty buffer.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardResultListener implements OnSuccessListener {

    /**
     * rangeStart and rangeCount are not used to filter anything. They are only echoed back, so the
     * receiver can match the answer to its request.
     */
    public final int mode;
    public final String leaderboardId;
    public final int rangeStart;
    public final int rangeCount;

    /**
     * The manager argument is accepted but not stored.
     */
    public LeaderboardResultListener(GamesManager manager, String leaderboardId, int rangeStart, int rangeCount, int mode) {
        this.mode = mode;
        this.leaderboardId = leaderboardId;
        this.rangeStart = rangeStart;
        this.rangeCount = rangeCount;
    }

    // Mode 0: player entries, 1: leaderboard entries, any other: the player's single entry
    @Override
    public final void onSuccess(Object o) {
        LeaderboardScore score;
        List<LeaderboardEntry> objects;
        String json;
        switch (mode) {
            default:
                // In this mode the AnnotatedData wraps a single LeaderboardScore, and null means
                // the player has no score on this leaderboard.
                score = (LeaderboardScore) ((AnnotatedData) o).get();
                if (score == null) {
                    if (CommonFunction.getInstance().pxPlayGetCallback()) {
                        CommonFunction.pxPlayOnLoadLeaderboardPlayerEntryFailed("No scores.");
                    }
                    return;
                }
                // The JSON is built only if pxPlayGetCallback returns true; otherwise the result
                // is dropped without any notification.
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    objects = new ArrayList<>();
                    LeaderboardEntry entry = new LeaderboardEntry(0);
                    entry.name = score.getScoreHolderDisplayName();
                    entry.rank = score.getRank();
                    entry.score = score.getRawScore();
                    objects.add(entry);
                    json = GamesManager.toJson(objects);
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntry(leaderboardId, json, rangeStart, rangeCount);
                }
                break;
            case 0:
                // In mode 0 the AnnotatedData wraps a LeaderboardScores buffer, which has to be
                // released after use.
                LeaderboardsClient.LeaderboardScores scores = ((AnnotatedData<LeaderboardsClient.LeaderboardScores>) o).get();
                if (scores == null) {
                    if (CommonFunction.getInstance().pxPlayGetCallback()) {
                        CommonFunction.pxPlayOnLoadLeaderboardPlayerEntriesFailed("No scores.");
                    }
                    return;
                }
                // The finally block runs on the early return for an empty buffer as well, so
                // release is never skipped.
                try {
                    if (scores.getScores().getCount() < 1) {
                        if (CommonFunction.getInstance().pxPlayGetCallback()) {
                            CommonFunction.pxPlayOnLoadLeaderboardPlayerEntriesFailed("No scores.");
                        }
                        return;
                    }
                    if (CommonFunction.getInstance().pxPlayGetCallback()) {
                        objects = new ArrayList<>();
                        // Each score in the buffer becomes one entry, in the order the buffer
                        // gives, with its display name, rank and raw score.
                        for (LeaderboardScore s : scores.getScores()) {
                            LeaderboardEntry entry = new LeaderboardEntry(0);
                            entry.name = s.getScoreHolderDisplayName();
                            entry.rank = s.getRank();
                            entry.score = s.getRawScore();
                            objects.add(entry);
                        }
                        json = GamesManager.toJson(objects);
                        CommonFunction.pxPlayOnLoadLeaderboardPlayerEntries(leaderboardId, json, rangeStart, rangeCount);
                    }
                } finally {
                    scores.release();
                }
                break;
            case 1:
                // Mode 1 unwraps and releases the buffer the same way as mode 0, but reports
                // through the leaderboard-entries callbacks instead of the player-entries ones.
                scores = ((AnnotatedData<LeaderboardsClient.LeaderboardScores>) o).get();
                if (scores == null) {
                    if (CommonFunction.getInstance().pxPlayGetCallback()) {
                        CommonFunction.pxPlayOnLoadLeaderboardEntriesFailed("No scores.");
                    }
                    return;
                }
                try {
                    if (scores.getScores().getCount() < 1) {
                        if (CommonFunction.getInstance().pxPlayGetCallback()) {
                            CommonFunction.pxPlayOnLoadLeaderboardEntriesFailed("No scores.");
                        }
                        return;
                    }
                    if (CommonFunction.getInstance().pxPlayGetCallback()) {
                        objects = new ArrayList<>();
                        for (LeaderboardScore s : scores.getScores()) {
                            LeaderboardEntry entry = new LeaderboardEntry(0);
                            entry.name = s.getScoreHolderDisplayName();
                            entry.rank = s.getRank();
                            entry.score = s.getRawScore();
                            objects.add(entry);
                        }
                        json = GamesManager.toJson(objects);
                        CommonFunction.pxPlayOnLoadLeaderboardEntries(leaderboardId, json, rangeStart, rangeCount);
                    }
                } finally {
                    scores.release();
                }
                break;
        }
    }
}
