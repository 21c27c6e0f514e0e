package app.dispatch3;

import com.facebook.Profile;

/**
 * The signed-in Facebook user's profile, one for the process.
 */
public final class ProfileStore {
    public static final Companion Companion = new Companion();

    private static ProfileStore instance;

    public Profile currentProfile;
    /** The profile kept for the next start, when it was set with cache. */
    public Profile cachedProfile;

    public void setCurrentProfile(Profile profile, boolean cache) {
        currentProfile = profile;
        if (cache) {
            cachedProfile = profile;
        }
    }

    public static final class Companion {
        public synchronized ProfileStore getInstance() {
            if (instance == null) {
                instance = new ProfileStore();
            }
            return instance;
        }
    }
}
