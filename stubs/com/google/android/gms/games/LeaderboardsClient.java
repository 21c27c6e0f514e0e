// Stands in for Play Games' leaderboards client and a loaded page of scores, over the leaderboards PlayGames holds (one all-time board each; the span and collection asked for are not told apart, and nothing is cached).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No check holds maxResults to the 1 to 25 that the real client allows. A value of 0 gives an
 * empty page here, and a negative value makes subList throw at the call instead of failing the
 * task.
 */
public final class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults) {
        return page(leaderboardId, false, maxResults);
    }

    /** A page around the signed-in player; a player with no score gets the top page. */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        return page(leaderboardId, true, maxResults);
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span,
            int leaderboardCollection) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        int at = indexOfPlayer(ranked);
        return Tasks.forResult(new AnnotatedData<>(at < 0 ? null : ranked.get(at)));
    }

    /** Keeps the score when it beats the player's best; there is one board, so all spans answer alike. */
    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        Player player = PlayGames.signedInPlayer;
        if (player == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        Map<String, LeaderboardScore> board = PlayGames.leaderboards.computeIfAbsent(leaderboardId, id -> new HashMap<>());
        LeaderboardScore best = board.get(player.getPlayerId());
        // Here a higher score always counts as better, both in this test and in the ranking sort,
        // whereas a real leaderboard can be set so that smaller scores win.
        ScoreSubmissionData.Result result = new ScoreSubmissionData.Result(best == null || score > best.getRawScore());
        if (result.newBest) {
            board.put(player.getPlayerId(), new LeaderboardScore(player, 0, score));
        }
        return Tasks.forResult(new ScoreSubmissionData(result, result, result));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return PlayGames.signedInPlayer == null ? Tasks.forException(PlayGames.signInRequired())
                : Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }

    private static Task<AnnotatedData<LeaderboardScores>> page(String leaderboardId, boolean centered,
            int maxResults) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        int from = centered ? Math.max(0, indexOfPlayer(ranked) - maxResults / 2) : 0;
        List<LeaderboardScore> page = ranked.subList(from, Math.min(ranked.size(), from + maxResults));
        return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(page))));
    }

    /** The board's scores, best first, with their ranks. */
    private static List<LeaderboardScore> ranked(String leaderboardId) {
        List<LeaderboardScore> best = new ArrayList<>(PlayGames.leaderboards.getOrDefault(leaderboardId,
                Map.of()).values());
        best.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        for (LeaderboardScore score : best) {
            ranked.add(new LeaderboardScore(score.getScoreHolder(), ranked.size() + 1, score.getRawScore()));
        }
        return ranked;
    }

    private static int indexOfPlayer(List<LeaderboardScore> ranked) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getScoreHolder().getPlayerId().equals(PlayGames.signedInPlayer.getPlayerId())) {
                return i;
            }
        }
        return -1;
    }

    public static final class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        public LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public void release() {
            scores.release();
        }
    }
}
