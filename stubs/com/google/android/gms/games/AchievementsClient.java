// Stands in for Play Games' achievements client (the app holds one; its calls come from the engine).
package com.google.android.gms.games;

public final class AchievementsClient {
    AchievementsClient() {
    }
}
