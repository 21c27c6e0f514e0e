// Stands in for Play Games' achievements client, over the achievements PlayGames holds (no definitions: any id is taken).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AchievementsClient {
    AchievementsClient() {
    }

    public Task<Void> unlockImmediate(String id) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        PlayGames.unlockedAchievements.add(id);
        return Tasks.forResult(null);
    }

    /** Steps only go up; the result says whether the achievement is unlocked. */
    public Task<Boolean> setStepsImmediate(String id, int numSteps) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        PlayGames.achievementSteps.merge(id, numSteps, Math::max);
        return Tasks.forResult(PlayGames.unlockedAchievements.contains(id));
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGames.signedInPlayer == null ? Tasks.forException(PlayGames.signInRequired())
                : Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
