/*
 * Receives maio SDK callbacks for one AdsManager; onClosedAd is the only callback with a body. On
 * close it looks the ad id up in the manager's adZoneIds. If that zone is configured and
 * notifyOnClose is set, it queues a task on the shared executor. In every case it then clears the
 * loading flag and re-evaluates show states, so listeners learn which ads changed playability.
 */
package ads.maio;

import java.util.HashMap;

import jp.maio.sdk.android.MaioAdsListenerInterface;

import app.dispatch.TaskRunner;

public final class AdsListener implements MaioAdsListenerInterface {
    public final AdsManager manager;

    public AdsListener(AdsManager ads) {
        manager = ads;
    }

    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onOpenAd(String ad) {
    }

    @Override
    public final void onClosedAd(String ad) {
        AdsManager ads = manager;
        HashMap zones = ads.zones;
        HashMap adZoneIds = ads.adZoneIds;
        // Both lookups are needed because an id can map to a zone key that has no entry in zones.
        if (adZoneIds.containsKey(ad) && zones.containsKey(adZoneIds.get(ad))) {
            ZoneConfig zone = (ZoneConfig) zones.get(adZoneIds.get(ad));

            if (ads.notifyOnClose && zone != null)
                AdThreads.executor.execute(new TaskRunner(this, 17));
        }

        // Runs even for unknown ids, so any close ends the loading phase that makes
        // ProcessCheckTask skip its reload.
        ads.loading = false;
        ads.notifyShowStateChanges();
    }

    @Override
    public final void onStartedAd(String ad) {
    }

    @Override
    public final void onFinishedAd(int played, boolean flag, int total, String ad) {
    }

    @Override
    public final void onClickedAd(String ad) {
    }

    @Override
    public final void onFailed(AdErrorType reason, String ad) {
    }

    @Override
    public final void onChangedCanShow(String ad, boolean canShow) {
    }

}
