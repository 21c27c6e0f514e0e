/*
 * Holds one process-wide ad session record. It is created lazily on the first getInstance call,
 * with the flag false and all references null.
 */
package com.dorsatro.gameengine;

import java.util.ArrayList;

public final class AdSessionState {
    public boolean initialized;
    public ArrayList pendingRequests;
    public ArrayList loadedAds;
    public RewardedVideoManager2 adConfig;

    public static AdSessionState instance;

    /**
     * Synchronized so that two threads calling at once cannot each build a record. Every later
     * call returns the same object.
     */
    public static synchronized AdSessionState getInstance() {
        if (instance == null) {
            AdSessionState session = new AdSessionState();
            session.initialized = false;
            session.pendingRequests = null;
            session.loadedAds = null;
            session.adConfig = null;
            instance = session;
        }
        return instance;
    }
}
