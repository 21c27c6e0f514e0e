/*
 * Keeps one shared sessionLocked flag; getInstance is synchronized, so concurrent first calls
 * still create a single instance, which starts unlocked.
 */
package com.dorsatro.gameengine;

/**
 * Lazily created singleton holding a single flag.
 */
public final class AdSessionState2 {
    public static AdSessionState2 instance;

    public boolean sessionLocked;

    public static synchronized AdSessionState2 getInstance() {

        if (instance == null) {
            instance = new AdSessionState2();
            instance.sessionLocked = false;
        }

        return instance;
    }
}
