// Stands in for Play Games' ScoreSubmissionData: what a submitted score did on each time span.
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
    private final Result[] results;

    /** The results by time span: 0 daily, 1 weekly, 2 all time. */
    public ScoreSubmissionData(Result daily, Result weekly, Result allTime) {
        this.results = new Result[] {daily, weekly, allTime};
    }

    public Result getScoreResult(int timeSpan) {
        return results[timeSpan];
    }

    public static final class Result {
        public final boolean newBest;

        public Result(boolean newBest) {
            this.newBest = newBest;
        }
    }
}
