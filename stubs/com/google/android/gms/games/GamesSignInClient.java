// Stands in for Play Games' sign-in client: it reports the player PlayGames holds; with no sign-in screen here, an interactive sign-in ends the same way.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.signedInPlayer != null));
    }

    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return PlayGames.signedInPlayer == null ? Tasks.forException(PlayGames.signInRequired())
                : Tasks.forResult(PlayGames.serverAuthCode);
    }
}
