/*
 * A Gson model for one leaderboard row, mapping the JSON keys name, rank and score onto its
 * fields.
 */
package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

class LeaderboardEntry {
    @SerializedName("name")
    public String name;
    @SerializedName("rank")
    public long rank;
    @SerializedName("score")
    public long score;

    private LeaderboardEntry() {}

    public LeaderboardEntry(int i) {}
}
