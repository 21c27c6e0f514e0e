/*
 * Holds the shared state of the games service integration: the service clients, sign-in flags,
 * cached leaderboard and achievement data, player info and a queue of strings. Sign-in and sign-in
 * checks must start on the main thread, so calls from other threads are reposted through
 * mainHandler. The busy flag lets only one of these operations be in flight. Results arrive in
 * GamesTaskCallback objects, whose kind says which operation finished. The clients start as null,
 * and sign-in and sign-in checks do nothing until the sign-in client is set.
 */
package com.dorsatro.gameengine;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GamesManager {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
     * caller is on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GamesManager instance;

    public String playerName;

    public boolean initialized;

    public boolean signedIn;

    public boolean signInRequested;

    // Guards against overlapping sign-in checks.
    public final AtomicBoolean busy;

    public Map leaderboardData;

    public Map achievementData;

    public GamesSignInClient signInClient;

    public PlayersClient playersClient;

    public LeaderboardsClient leaderboardsClient;

    public AchievementsClient achievementsClient;

    public SnapshotsClient snapshotsClient;

    public PlayerAuthData playerInfo;

    public final ArrayList queue;

    public static synchronized GamesManager getInstance() {
        GamesManager result;
        synchronized (GamesManager.class) {
            if (instance == null) {
                instance = new GamesManager();
            }
            result = instance;
        }
        return result;
    }

    /**
     * Removes only the first entry equal to item. Returns false and leaves the queue unchanged
     * when item is absent, so calling it twice with one stored copy returns true and then false.
     */
    public final boolean removeFromQueue(String item) {
        ArrayList arrayList = this.queue;
        int indexOf = arrayList.indexOf(item);
        if (indexOf == -1) {
            return false;
        }
        arrayList.remove(indexOf);
        return true;
    }


    public final void checkSignedIn() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new AdActionRunner(this, 0));
        } else if (this.initialized && this.signInClient != null && this.busy.compareAndSet(false, true)) {
            this.signInClient.isAuthenticated().addOnCompleteListener(new GamesTaskCallback(this, 4));
        }
    }

    public final void loadPlayerInfo() {
        // Requires playersClient to be set; with a null client this throws NullPointerException.
        this.playersClient.getCurrentPlayer().addOnCompleteListener(new GamesTaskCallback(this, 0));
    }

    /**
     * Serializes the list to a JSON array. If Gson throws, the literal "{}" is returned instead.
     */
    public static String toJson(List arrayList) {
        try {
            return new Gson().toJson(arrayList);
        } catch (Exception unused) {
            return "{}";
        }
    }

    public final void signIn() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new AdActionRunner(this, 1));
        } else if (this.signInClient != null && this.busy.compareAndSet(false, true)) {
            // The session lock is taken before the sign-in task starts.
            CommonFunction.getInstance().setAppSessionLock(true);
            this.signInClient.signIn().addOnCompleteListener(new GamesTaskCallback(this, 2));
        }
    }

    public GamesManager() {
        this.playerName = "";
        this.initialized = false;
        this.signedIn = false;
        this.signInRequested = false;
        this.busy = new AtomicBoolean(false);
        this.leaderboardData = new HashMap();
        this.achievementData = new HashMap();
        this.signInClient = null;
        this.playersClient = null;
        this.leaderboardsClient = null;
        this.achievementsClient = null;
        this.snapshotsClient = null;
        // Starts with an empty player record whose fields are all null.
        this.playerInfo = new PlayerAuthData(0);
        this.queue = new ArrayList();
    }

}
