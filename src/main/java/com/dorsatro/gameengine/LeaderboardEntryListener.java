/*
 * Turns a loaded leaderboard score page into the current player's entry. It takes the first score
 * and acts only if that score's holder id equals GamesManager.playerInfo.titleId. In that case it
 * sends the score's name, rank and raw score as a one-element JSON list through CommonFunction,
 * together with the leaderboard id and the start and end indexes given at construction. A missing
 * page, an empty page and a first score held by someone else all report the same "No scores."
 * failure. The page is released after use whenever one was obtained.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardEntryListener implements OnSuccessListener {
    public final GamesManager owner; //GamesManager
    /**
     * start and end are not used to pick scores; they are only passed back unchanged in the
     * success callback.
     */
    public final int start, end;
    public final String leaderboardId;
    public LeaderboardEntryListener(
            final GamesManager parent,
            final String id,
            final int startIndex,
            final int endIndex
    ){
        super();
        owner = parent;
        start = startIndex;
        end = endIndex;
        leaderboardId = id;
    }
    @Override
    public final void onSuccess(final Object object) {
        GamesManager mParent = owner; //GamesManager
        String id = leaderboardId; //String
        int startIndex = start; //int
        int endIndex = end; //int
        AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoreAnnotatedData =
                (AnnotatedData<LeaderboardsClient.LeaderboardScores>)object;
        LeaderboardsClient.LeaderboardScores leaderboardScores = null;
        leaderboardScores = leaderboardScoreAnnotatedData.get();
        // This return happens before the try, so release is only called on a non-null page.
        if(leaderboardScores == null){
            if(CommonFunction.getInstance().pxPlayGetCallback()){
                String message = "No scores.";
                CommonFunction.pxPlayOnLoadLeaderboardPlayerEntryFailed(message);
            }
            return;
        }
        try {
            if(leaderboardScores.getScores().getCount() < 1){
                if(CommonFunction.getInstance().pxPlayGetCallback()){
                    String message = "No scores.";
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntryFailed(message);
                }
                return;
            }
            LeaderboardScore score = leaderboardScores.getScores().get(0);
            // Each link is null-checked, so an unloaded player record or a score without a holder
            // falls through to the failure message instead of throwing.
            if(mParent.playerInfo != null
                    && mParent.playerInfo.titleId != null
                    && score.getScoreHolder() != null
                    && mParent.playerInfo.titleId.equals(score.getScoreHolder().getPlayerId()))
            {
                if(CommonFunction.getInstance().pxPlayGetCallback()){
                    List<LeaderboardEntry> entries = new ArrayList();
                    LeaderboardEntry entry = new LeaderboardEntry(0);
                    entry.name = score.getScoreHolderDisplayName();
                    entry.rank = score.getRank();
                    entry.score = score.getRawScore();
                    entries.add(entry);
                    String data = //GamesManager
                            GamesManager.toJson(entries);
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntry(
                            id,
                            data,
                            startIndex,
                            endIndex);
                }
            }
            else {
                if(CommonFunction.getInstance().pxPlayGetCallback()){
                    String message = "No scores.";
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntryFailed(message);
                }
            }
        }
        finally {
            leaderboardScores.release();
        }
    }
}
