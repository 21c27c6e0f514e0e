/*
 * Front end for loading and showing a rewarded full-screen video for one placement and zone, built
 * around a single lazily created RewardedVideoController kept in currentAdapter. load runs a fixed
 * series of checks, and when one fails it posts a DeferredCallback through the executor; otherwise
 * it starts an ad server request whose result goes to a FullscreenLoadCallback. isReady and show
 * look up the adapter at the controller's adapterIndex. Failures reported through failLoad,
 * DeferredCallback or show clear currentAdapter, so the next call builds a fresh controller.
 */
package ads.fullscreen.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.y_2;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import ad.core.AdServerRequestTask;
import ad.core.BaseAdRequestBuilder;
import support.BoundedCache;

public final class FullscreenVideoLoader {

    public static final BoundedCache MAIN_POSTER = new BoundedCache(25);

    /**
     * The placement ID.
     */
    public final String placementId;
    /**
     * The zone ID.
     */
    public final String zoneId;
    /**
     * A reference to the containing {@link Activity}.
     */
    public WeakReference<Activity> activityRef;
    public final FullscreenVideoSettings settings;
    /**
     * The app-facing listener that failLoad, DeferredCallback and show report failures to.
     */
    public final RewardedVideoListener listener;
    public final BaseAdRequestBuilder fetcher;
    public final List adnwList;
    public final BrowserDetector browserDetector;
    /**
     * load and show cast this to BoundedCache to post DeferredCallback objects, so it must be a
     * BoundedCache at runtime or those calls throw ClassCastException.
     */
    public final ExecutorHost executor;
    /**
     * Controller shared by load, isReady and show; while it is null, the next getOrCreateAdapter
     * call builds a new one.
     */
    public RewardedVideoController currentAdapter;

    public FullscreenVideoLoader(
            String placementId,
            String zoneId,
            @NonNull Activity activity,
            FullscreenVideoSettings settings,
            RewardedVideoListener listener,
            BaseAdRequestBuilder requestBuilder,
            List adnwList,
            BrowserDetector browserDetector,
            ExecutorHost executor
    ) {
        this.placementId = placementId;
        this.zoneId = zoneId;
        this.activityRef = new WeakReference<>(activity);
        this.settings = settings;
        this.listener = listener;
        this.fetcher = requestBuilder;
        this.adnwList = adnwList;
        this.browserDetector = browserDetector;
        this.executor = executor;
    }

    public RewardedVideoController getOrCreateAdapter(
            String placementId,
            String zoneId,
            Activity activity,
            FullscreenVideoSettings settings
    ) {
        // The arguments are used only when no controller exists yet; an existing controller is
        // returned as is, even if a different activity or different settings are passed.
        if (currentAdapter == null) {
            currentAdapter = new RewardedVideoController(
                    placementId,
                    zoneId,
                    settings,
                    LogEventDataProvider.getInstance(activity.getApplicationContext()),
                    LogEventRecorder.getInstance(activity.getApplicationContext()),
                    fetcher,
                    adnwList);
            // Registering this loader as the controller's listener is what lets show report
            // failures through it.
            currentAdapter.listener = this;
            currentAdapter.activityRef = new WeakReference<>(activity);
            currentAdapter.context = activity.getApplicationContext();
        }
        return currentAdapter;
    }

    public void load(@Nullable final LorlevikAdRequestTargeting targeting) {
        BoundedCache executor = (BoundedCache) this.executor;

        // The checks run in this order and the first one that fails wins: child-directed targeting
        // (kind 0), a collected Activity (kind 1), either y_2 check (kind 2) and a missing browser
        // (kind 3).
        if (targeting != null
                && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            executor.post(new DeferredCallback(this, 0));
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            executor.post(new DeferredCallback(this, 1));
            return;
        }

        if (y_2.a() || y_2.b()) {
            executor.post(new DeferredCallback(this, 2));
            return;
        }

        if (!browserDetector.isBrowserInstalled()) {
            executor.post(new DeferredCallback(this, 3));
        } else {
            RewardedVideoController adapter =
                    getOrCreateAdapter(placementId, zoneId, activity, settings);
            currentAdapter = adapter;
            try {
                // A controller that is already loading or loaded turns a repeated load into a
                // no-op, with no callback to the listener.
                if (adapter.state != FullscreenVideoEventHandler.STATE_NULL) {
                    return;
                }

                // The state is set before the request is built, so a second load made while this
                // request is in flight is ignored by the check above.
                adapter.state = FullscreenVideoEventHandler.STATE_LOADING;
                adapter.targeting = targeting;
                adapter.requestStartTime = System.currentTimeMillis();
                AdServerRequestTask requestTask =
                        adapter.requestConfig.buildRequest(
                                adapter.context,
                                new MediaId(adapter.mediaId, adapter.slotId),
                                adapter.targeting);
                requestTask.listener = new FullscreenLoadCallback(adapter);
                requestTask.execute();
            } catch (Exception ex) {
                adapter.logCrash(ex);
                throw ex;
            }
        }
    }

    public boolean isReady() {
        Activity activity = activityRef.get();
        if (activity == null
                || y_2.a()
                || y_2.b()) {
            return false;
        }

        currentAdapter = getOrCreateAdapter(placementId, zoneId, activity, settings);
        RewardedVideoController adapter = currentAdapter;
        try {
            // Until the controller holds an adapter list there is nothing to show, so the answer
            // is false rather than an exception.
            if (adapter.adapters == null) {
                return false;
            }

            RewardedAdapter customEvent = (RewardedAdapter) adapter.adapters.get(adapter.adapterIndex);
            // Readiness comes from the ad network's own loadStatus, not from the adapter state
            // field that show checks.
            return customEvent.customEvent.loadStatus() == AdnetworkStatus.LOADED;
        } catch (Exception ex) {
            adapter.logCrash(ex);
            throw ex;
        }
    }

    public void show() {
        Activity activity = activityRef.get();
        // Both early exits post a DeferredCallback (kinds 4 and 5), and both report ILLEGAL_STATE
        // in the same way.
        if (activity == null) {
            ((BoundedCache) executor).post(new DeferredCallback(this, 4));
        } else if (y_2.a() || y_2.b()) {
            ((BoundedCache) executor).post(new DeferredCallback(this, 5));
        } else {
            activity = activityRef.get();
            currentAdapter = getOrCreateAdapter(placementId, zoneId, activity, settings);
            RewardedVideoController adapter = currentAdapter;
            // The failures below are reported with the controller's mediaId and slotId, not with
            // this loader's placementId and zoneId.
            String zoneId = adapter.slotId;
            String mediaId = adapter.mediaId;
            try {
                if (adapter.adapters == null) {
                    FullscreenVideoLoader listener = adapter.listener;
                    if (listener != null) {
                        listener.currentAdapter = null;
                        listener.listener.onFailedToPlay(mediaId, zoneId, LorlevikErrorCode.NOT_READY);
                    }
                    return;
                }

                activity = (Activity) adapter.activityRef.get();
                if (activity == null) {
                    FullscreenVideoLoader listener = adapter.listener;
                    if (listener != null) {
                        listener.currentAdapter = null;
                        listener.listener.onFailedToPlay(mediaId, zoneId, LorlevikErrorCode.ILLEGAL_STATE);
                    }
                    return;
                }

                RewardedAdapter customEvent = (RewardedAdapter) adapter.adapters.get(adapter.adapterIndex);
                // An adapter that is not in STATE_LOADED, for example one already started, makes
                // show return with no callback at all.
                if (customEvent.state != FullscreenVideoEventHandler.STATE_LOADED) {
                    return;
                }

                // Marking STATE_STARTED before show means a second show call is stopped by the
                // check above and does not reach customEvent.show again.
                customEvent.state = FullscreenVideoEventHandler.STATE_STARTED;
                customEvent.customEvent.show(activity);
            } catch (Exception ex) {
                adapter.logCrash(ex);
                throw ex;
            }
        }
    }

    public void failLoad(String mediaId, String zoneId, LorlevikErrorCode errorCode) {
        // currentAdapter is cleared first, so a listener that calls load again from inside
        // onFailedToLoad gets a fresh controller.
        currentAdapter = null;
        listener.onFailedToLoad(mediaId, zoneId, errorCode);
    }
}
