package com.dorsatro.gameengine;

import y8.b_2;

/**
 * Both constructors leave name null and rank and score at 0.
 */
class LeaderboardEntry {
    @b_2("name")
    public String name;
    @b_2("rank")
    public long rank;
    @b_2("score")
    public long score;

    private LeaderboardEntry() {}

    public LeaderboardEntry(int i) {}
}
