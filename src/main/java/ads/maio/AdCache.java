/*
 * Holds one process-wide map of cached ad data, emptied by AdsManager.resetAds.
 */
package ads.maio;

import java.util.HashMap;

public abstract class AdCache {
  public static final HashMap cache = new HashMap<>();
}
