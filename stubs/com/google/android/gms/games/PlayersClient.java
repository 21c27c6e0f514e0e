// Stands in for Play Games' players client: the signed-in player, if any.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return PlayGames.signedInPlayer == null ? Tasks.forException(PlayGames.signInRequired())
                : Tasks.forResult(PlayGames.signedInPlayer);
    }
}
