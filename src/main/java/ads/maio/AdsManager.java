/*
 * Central singleton state for the maio integration: zone configs keyed by zone id, a reverse index
 * from ad id to zone id, and the last reported show state per ad id. isAdReady returns false until
 * initialize has set the static initialized flag. indexAds builds the reverse index and show-state
 * entries from zones. canShowAd follows that index to an entry with playable content.
 * notifyShowStateChanges compares canShowAd with the stored state and posts a callback for each
 * change. resetAds and getRefreshInterval serve the periodic reload in ProcessCheckTask.
 */
package ads.maio;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import ads.maio.AdStorage;
import ads.core.SdkUtils;

import app.imaging.PipelineUtils;
import app.measurement.TransportStateTask;

import callbacks.ListenerHolder;
import device.DeviceInfo;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import jp.maio.sdk.android.MaioAdsListenerInterface;

// maio base manager
public final class AdsManager {
    public static final AdsManager instance = new AdsManager();

    public static boolean initialized = false;
    public static boolean debugMode = false;

    public Context context;
    public static final Object lock = new Object();

    /**
     * Ad id to its last reported state as the string "true" or "false"; indexAds seeds new ids
     * with a value matching neither, so the first notify pass always reports them.
     */
    public final HashMap showStates = new HashMap();
    public final HashMap zones = new HashMap();
    /**
     * Reverse index from ad id to the zone id whose ZoneConfig holds it; filled by indexAds.
     */
    public final HashMap adZoneIds = new HashMap();

    /**
     * Zone ids present here are skipped by the reload in ProcessCheckTask.
     */
    public final HashMap pendingAds = new HashMap();

    public String currentZone;
    public MaioAdsListenerInterface listener;

    public Timer reloadTimer;
    public Timer pollTimer;

    public boolean autoLoad;
    public boolean notifyOnClose;
    /**
     * While true, ProcessCheckTask skips its reload; AdsListener.onClosedAd clears it.
     */
    public boolean loading;

    /**
     * Requires currentZone's config to contain the ad, then defers to canShowAd, which finds the
     * zone again through adZoneIds rather than through currentZone.
     */
    public final boolean isAdReady(final String name) {
        if (this.zones.containsKey(this.currentZone) && this.zones.get(this.currentZone) != null)
            if (AdsManager.initialized && ((ZoneConfig) this.zones.get(this.currentZone)).entries.containsKey(name))
                return this.canShowAd(name);

        return false;
    }

    /**
     * True only when the id is indexed, its zone config exists and contains the id, and that
     * entry's getPlayable is non-null; any broken link gives false.
     */
    public final boolean canShowAd(String id) {
        if (this.adZoneIds.containsKey(id)) {
            PipelineUtils.printDebugTrace(null);

            String code = (String) this.adZoneIds.get(id);
            if (this.zones.containsKey(code) && this.zones.get(code) != null)
                if (((ZoneConfig) this.zones.get(code)).entries.containsKey(id)) {
                    AdEntry entry = (AdEntry) ((ZoneConfig) this.zones.get(code)).entries.get(id);
                    if (entry != null && entry.getPlayable() != null) return true;
                }

        }

        return false;
    }

    //IndexAds
    public final void indexAds() {
        // Existing mappings are kept, so an ad id listed in several zones stays with the first
        // zone iterated, and HashMap iteration order is unspecified.
        Iterator i = this.zones.entrySet().iterator();

        while (i.hasNext()) {
            String aka = String.valueOf(((Map.Entry) i.next()).getKey());
            ZoneConfig zoneConfig = (ZoneConfig) this.zones.get(aka);

            if (zoneConfig == null) {
                continue;
            }

            for (AdEntry adConfig : (Collection<AdEntry>) zoneConfig.entries.values()) {
                final String k = adConfig.id;
                final String code = adConfig.id;

                // A known id keeps its stored state, so reindexing does not trigger a repeat
                // callback.
                if (!this.showStates.containsKey(k)) {
                    this.showStates.put(code, "");
                }

                if (!this.adZoneIds.containsKey(code)) {
                    this.adZoneIds.put(code, aka);
                }
            }
        }

        // Publishes the same map object, so AdRegistry sees every later change to adZoneIds.
        AdRegistry.zoneIds = this.adZoneIds;
    }

    // Notifies listeners whose show state changed
    public final void notifyShowStateChanges() {
        // Example: stored "false" and canShowAd now true, so the value becomes "true" and one
        // callback is posted; the next pass with the same result posts nothing.
        for (Map.Entry e : ((HashMap<?, ?>) this.showStates).entrySet()) {
            System.out.println(e.getKey() + " = " + e.getValue());

            boolean state = this.canShowAd(e.getKey().toString());
            if (!e.getValue().toString().equals(String.valueOf(state))) {
                e.setValue(String.valueOf(state));

                String id = e.getKey().toString();
                MaioAdsListenerInterface callback = AdRegistry.getListener(id);
                // Ids without a registered listener still get their stored state updated, so that
                // change is never reported later.
                if (callback != null) {
                    AdThreads.mainHandler.post(new TransportStateTask(callback, id, state));
                }
            }
        }
    }

    // Clear cached ad data for refresh
    public final void resetAds() {
        // Empties the in-memory cache and deletes the storage directory, then resets every
        // non-null asset of every bundle in every zone in place to state 1 with no items, path or
        // name.
        AdCache.cache.clear();

        File tmp = new File(AdStorage.cacheDirPath());
        if (tmp.exists()) {
            AdStorage.delete(tmp);
        }

        for (Map.Entry e : ((HashMap<?, ?>) this.zones).entrySet()) {
            String id = e.getKey().toString();
            ZoneConfig zone = (ZoneConfig) this.zones.get(id);

            if (zone != null) {
                for (AdEntry entry : (Collection<AdEntry>) zone.entries.values()) {
                    for (AdBundle creative : entry.getBundles()) {
                        if (creative != null) {
                            for (AdAsset meta : creative.assets) {
                                if (meta != null) {
                                    meta.state = 1;
                                    meta.items.clear();
                                    meta.path = "";
                                    meta.name = "";
                                }
                            }
                        }
                    }
                }
            }

            e.setValue(zone);
        }
    }

    //Get the maximum refresh time for all zones
    public final int getRefreshInterval() {
        // Takes the largest refreshInterval among non-null zone configs and falls back to 30 when
        // that maximum is 0. Example: zones at 60 and 120 give 120; no zones, or only zero or
        // negative values, give 30.
        int i = 0;
        HashMap<?, ?> arr = this.zones;

        for (Map.Entry result : arr.entrySet()) {
            String id = result.getKey().toString();

            ZoneConfig config = (ZoneConfig) this.zones.get(id);
            if (config == null) {
                continue;
            }

            i = Math.max(i, config.refreshInterval);
        }

        return i == 0 ? 30 : i;
    }

    /**
     * Stores the application context and fills MediaRequestUtils.context only if it is unset. It
     * then loads config and collects device info. If external storage is not mounted, the
     * AdException is caught below and reported through AdRegistry.notifyFailed for str, and
     * initialized stays false.
     */
    public final void initialize(Activity activity, String str, MaioAdsListenerInterface listener) {
        try {
            this.context = activity.getApplicationContext();

            if (MediaRequestUtils.context == null) {
                MediaRequestUtils.context = this.context;
            }

            SdkUtils.loadConfig(this.context);
            DeviceInfo.collect();

            if (!Environment.getExternalStorageState().equals("mounted")) {
                throw new AdException(AdErrorType.UNKNOWN);
            } else {
                new File(MediaRequestUtils.context.getFilesDir().getAbsolutePath(), "WebApiManager");
            }

            // Registers the caller's listener under str in AdRegistry and installs a new
            // AdsListener in ListenerHolder.
            if (this.context != null) {
                AdsListener e = new AdsListener(this);
                (AdRegistry.listeners).put(str, listener);
                (ListenerHolder.listener) = e;

                this.listener = listener;
            }

            AdsManager.initialized = true;

        } catch (AdException exception) {
            AdRegistry.notifyFailed(exception.reason, str);
        }
    }
}
