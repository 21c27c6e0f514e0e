package ads.core;

import java.util.HashMap;
import java.util.List;

/**
 * App events read back from storage, by the key they were logged under.
 */
public final class StoredEvents {
    public final HashMap<AccessTokenAppIdPair, List<LoggedEvent>> events = new HashMap<>();
}
