/*
 * TimerTask that first reads the process importance from ActivityManager.getMyMemoryState and acts
 * only at 100 or 200. The reload path does nothing while AdsManager.loading is set. Otherwise it
 * clears cached data once AdStorage.elapsedSeconds exceeds getRefreshInterval. It then replaces
 * each zone config not listed in pendingAds with one from AdStorage.loadZone, saves it, and
 * rebuilds the index. Show states are re-notified even when that work throws.
 */
package ads.maio;

import android.app.ActivityManager;

import ads.maio.AdStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

// Mode 0 refreshes show states; any other mode reloads the zones first
public final class ProcessCheckTask extends TimerTask {
	public final int mode;
	public final AdsManager manager;

	public ProcessCheckTask(AdsManager ads, int i) {
		super();
		mode = i;
		this.manager = ads;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				ActivityManager.RunningAppProcessInfo st = new ActivityManager.RunningAppProcessInfo();
				ActivityManager.getMyMemoryState(st);
				int mem = st.importance;
				// Only while the app is in the foreground or visible
				if (mem == 100 || mem == 200) {
					AdsManager ads = manager;
					ads.notifyShowStateChanges();
				}
				return;
			}
			default: {
				ActivityManager.RunningAppProcessInfo pi = new ActivityManager.RunningAppProcessInfo();
				ActivityManager.getMyMemoryState(pi);
				int status = pi.importance;
				if (status == 100 || status == 200) {
					AdsManager ads = manager;
					HashMap pending = ads.pendingAds;
					if (!ads.loading) {
						try {
							// Example: zones with intervals 60 and 0 give 60, so once more than 60
							// has elapsed the cache is cleared before reloading.
							if (AdStorage.elapsedSeconds() > ads.getRefreshInterval())
								// Clear cached ad data
								ads.resetAds();

							for (Map.Entry e : (Set<Map.Entry>) ads.zones.entrySet()) {
								String id = e.getKey().toString();
								boolean autoload = ads.autoLoad;

								if (!pending.containsKey(id)) {
									// A null result leaves the previous config for that zone in
									// the map.
									ZoneConfig zone = AdStorage.loadZone(id, autoload);
									if (zone == null) continue;
									try {
										AdStorage.elapsedSeconds();
										AdStorage.saveZone(zone);
									} catch (Exception ignored) {}
									// setValue replaces only the value, not the key set, so it
									// does not disturb the ongoing iteration.
									e.setValue(zone);
									if (!pending.containsKey(id)) continue;
								}
								continue;
							}
							// Runs after all replacements so ads from the new configs are indexed;
							// mappings for ads no longer present are not removed.
							ads.indexAds();
						} catch (Exception ex) {
							// Every exception is reported here so it does not leave the timer
							// thread.
							AdRegistry.reportError(AdErrorType.UNKNOWN, ex.getMessage());
						} finally {
						  // Runs on success and failure alike, so listeners see states from
						  // whatever configs ended up in zones.
						  ads.notifyShowStateChanges();
						}
					}
				}
				return;
			}
		}
	}
}
