/*
 * Holds one shared sessionLocked flag; because getInstance is synchronized, two threads calling it
 * first still get the same instance, starting unlocked.
 */
package com.dorsatro.gameengine;

/**
 * Lazily created singleton holding a single flag.
 */
public final class AdSessionStateRewarded {
    public static AdSessionStateRewarded instance;

    public boolean sessionLocked;

    public static synchronized AdSessionStateRewarded getInstance() {

        if (instance == null) {
            instance = new AdSessionStateRewarded();
            instance.sessionLocked = false;
        }

        return instance;
    }

}
