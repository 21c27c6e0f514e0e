/*
 * Runs one waterfall of RewardedAdapter objects for a rewarded full-screen video, moving through
 * STATE_NULL, STATE_LOADING, STATE_LOADED and STATE_STARTED as adapters report back. Each adapter
 * callback first checks that the state fits the event and that the caller is the very adapter at
 * currentIndex, so stray callbacks are dropped. A load failure moves on to the next adapter, and
 * after the last one it records NOFILL. Most accepted events are built by createEventBuilder,
 * added to the LogEventRecorder, printed only in debug mode and then passed to the optimizer.
 */
package ads.fullscreen.mediation;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ads.adapter.BaseAdapter;
import jp.lorlevik.fluctsdk.BidLiftFullscreenVideoOptimizer;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import evdador.params.AdCreative;
import support.LogQuery;

public final class FullscreenVideoEventHandler implements AdapterListener {
    /**
     * Every event built in this class is tagged with the REWARDED endpoint type.
     */
    public static final FullscreenVideoLogEventBuilder.EndpointType ENDPOINT_TYPE = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    /**
     * The loader compares its controller and adapter states against these same constants, so the
     * numbering is shared across classes.
     */
    static final int STATE_NULL = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_LOADED = 3;
    static final int STATE_STARTED = 4;

    @NonNull
    public final String adUnitId;
    @NonNull
    public final String mediaId;
    @NonNull
    public final FullscreenVideoSettings settings;
    @Nullable
    public final LorlevikAdRequestTargeting targeting;
    @NonNull
    public final LogEventDataProvider dataProvider;
    @NonNull
    public final LogEventRecorder logRecorder;
    @NonNull
    public final AdvertisingInfo adInfo;
    @NonNull
    public final BidLiftFullscreenVideoOptimizer optimizer;
    /**
     * Must hold a live Activity before loadAdapter; when it is null or its Activity was collected,
     * loading reports ILLEGAL_STATE instead of calling the adapter.
     */
    @Nullable
    public WeakReference<Activity> activityRef;
    /**
     * Adapters are tried in list order; while this is null every callback returns without effect.
     */
    @Nullable
    public ArrayList<RewardedAdapter> adapters;
    public int state;
    /**
     * Index into adapters of the only adapter whose callbacks are accepted; it starts at -1, and
     * within this class only onFailedToLoad advances it.
     */
    public int currentIndex;

    public FullscreenVideoEventHandler(
            @NonNull String adUnitId,
            @NonNull String mediaId,
            @NonNull FullscreenVideoSettings settings,
            @Nullable LorlevikAdRequestTargeting targeting,
            @NonNull LogEventDataProvider dataProvider,
            @NonNull LogEventRecorder logRecorder,
            @NonNull AdvertisingInfo adInfo,
            @NonNull BidLiftFullscreenVideoOptimizer optimizer,
            @SuppressWarnings("UnusedParameters") @Nullable LogQuery logQuery,
            @SuppressWarnings("UnusedParameters") @Nullable BaseAdapter baseAdapter
    ) {
        this.adUnitId = adUnitId;
        this.mediaId = mediaId;
        this.settings = settings;
        this.targeting = targeting;
        this.dataProvider = dataProvider;
        this.logRecorder = logRecorder;
        this.adInfo = adInfo;
        this.currentIndex = -1;
        this.state = STATE_NULL;
        this.optimizer = optimizer;
    }

    @Override
    public void onLoaded(RewardedAdapter adapter) {
        try {
            // The identity comparison drops callbacks from an adapter that has already been
            // abandoned for the next one in the list.
            if (state != STATE_LOADING || adapters == null || adapter != adapters.get(currentIndex)) {
                return;
            }

            // Moving to STATE_LOADED is what lets onOpened, onStarted and onFailedToPlay accept
            // later callbacks from this adapter.
            state = STATE_LOADED;
            LogEvent event =
                    createEventBuilder(FullscreenVideoLogEventBuilder.Event.READY)
                            .setCreative(adapter.creative)
                            .setAdapter(adapter)
                            .build();
            logRecorder.addEvent(event);
            logEvent(event);
            optimizer.onLoaded(adUnitId, mediaId);
        } catch (Exception ex) {
            // The crash is recorded as a CRASH event and then rethrown, so the adapter still sees
            // the exception; onClicked, onStarted and onFailedToPlay record crashes without
            // rethrowing.
            reportCrash(ex);
            throw ex;
        }
    }

    @Override
    public void onOpened(RewardedAdapter adapter) {
        if (state != STATE_LOADED || adapters == null || adapter != adapters.get(currentIndex)) {
            return;
        }

        // Opening changes no state and records no event; only the optimizer is told.
        optimizer.onOpened(adUnitId, mediaId);
    }

    @Override
    public void onClicked(RewardedAdapter adapter) {
        try {
            // Clicks count only during playback, so a click before onStarted or after onClosed is
            // ignored.
            if (state != STATE_STARTED || adapters == null || adapter != adapters.get(currentIndex)) {
                return;
            }

            LogEvent event =
                    createEventBuilder(FullscreenVideoLogEventBuilder.Event.CLICK)
                            .setCreative(adapter.creative)
                            .setAdapter(adapter)
                            .build();
            logRecorder.addEvent(event);
            logEvent(event);
            optimizer.onClicked(adUnitId, mediaId);
        } catch (Exception ex) {
            reportCrash(ex);
        }
    }

    @Override
    public void onClosed(RewardedAdapter adapter) {
        try {
            if (state != STATE_STARTED || adapters == null || adapter != adapters.get(currentIndex)) {
                return;
            }

            // Returning to STATE_NULL ends this cycle, so any later callback from the same adapter
            // fails the state check.
            state = STATE_NULL;
            LogEvent event =
                    createEventBuilder(FullscreenVideoLogEventBuilder.Event.CLOSE)
                            .setCreative(adapter.creative)
                            .setAdapter(adapter)
                            .build();
            logRecorder.addEvent(event);
            logEvent(event);
            optimizer.onClosed(adUnitId, mediaId);
        } catch (Exception ex) {
            reportCrash(ex);
            throw ex;
        }
    }

    @Override
    public void onStarted(RewardedAdapter adapter) {
        try {
            if (state != STATE_LOADED || adapters == null || adapter != adapters.get(currentIndex)) {
                return;
            }

            state = STATE_STARTED;
            AdCreative creative = adapter.creative;
            // The tracker runs after the state change, so an exception from it is recorded as a
            // crash but leaves the adapter in STATE_STARTED.
            if (creative.trackingType == 1) {
                AdEventTracker tracker = new AdEventTracker();
                tracker.sendTrackingEvent(creative.trackingUrl);
            }
            LogEvent event =
                    createEventBuilder(FullscreenVideoLogEventBuilder.Event.START)
                            .setCreative(creative)
                            .setAdapter(adapter)
                            .build();
            logRecorder.addEvent(event);
            logEvent(event);
            optimizer.onStarted(adUnitId, mediaId);
        } catch (Exception ex) {
            reportCrash(ex);
        }
    }

    @Override
    public void onCompleted(RewardedAdapter adapter) {
        try {
            if (state != STATE_STARTED || adapters == null || adapter != adapters.get(currentIndex)) {
                return;
            }

            LogEvent event =
                    createEventBuilder(FullscreenVideoLogEventBuilder.Event.COMPLETE)
                            .setCreative(adapter.creative)
                            .setAdapter(adapter)
                            .build();
            logRecorder.addEvent(event);
            logEvent(event);
            // Completion is forwarded as onShouldReward, and the state stays STATE_STARTED so that
            // onClosed can still be accepted afterwards.
            optimizer.onShouldReward(adUnitId, mediaId);
        } catch (Exception ex) {
            reportCrash(ex);
            throw ex;
        }
    }

    @Override
    public void onFailedToLoad(
            RewardedAdapter adapter,
            LorlevikErrorCode errorCode,
            @Nullable String adnwErrorCode,
            FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        AdCreative creative = adapter.creative;
        LogEventRecorder recorder = logRecorder;
        try {
            if (state != STATE_LOADING || adapters == null || adapter != adapters.get(currentIndex)) {
                return;
            }

            // FAILED_READY is logged for every accepted failure, including one from the last
            // adapter, which then also gets NOFILL.
            FullscreenVideoLogEventBuilder.Event event = FullscreenVideoLogEventBuilder.Event.FAILED_READY;
            LogEvent logEvent =
                    createEventBuilder(event)
                            .setCreative(creative)
                            .setAdapter(adapter)
                            .setErrorCode(errorCode)
                            .setAdnwErrorCode(adnwErrorCode)
                            .setExtraCreativeInfo(extraCreativeInfo)
                            .build();
            recorder.addEvent(logEvent);
            logEvent(logEvent);

            // With three adapters, a failure at index 0 or 1 gives size - 1 = 2, which is greater
            // than the index, so the next adapter loads; a failure at index 2 meets 2 <= 2 and
            // ends the waterfall.
            if (adapters.size() - 1 <= currentIndex) {
                state = STATE_NULL;
                event = FullscreenVideoLogEventBuilder.Event.NOFILL;
                logEvent =
                        createEventBuilder(event)
                                .setCreative(creative)
                                .setAdapter(adapter)
                                .setErrorCode(errorCode)
                                .setAdnwErrorCode(adnwErrorCode)
                                .build();
                recorder.addEvent(logEvent);
                logEvent(logEvent);

                // The optimizer hears NO_ADS rather than the adapter's own errorCode, which goes
                // only into the log events.
                optimizer.onFailedToLoad(adUnitId, mediaId, LorlevikErrorCode.NO_ADS);
                return;
            }

            // Move on to the next adapter in the list.
            loadAdapter(++currentIndex, adapters);
        } catch (Exception ex) {
            reportCrash(ex);
            throw ex;
        }
    }

    @Override
    public void onFailedToPlay(
            RewardedAdapter adapter,
            LorlevikErrorCode errorCode,
            @Nullable String adnwErrorCode,
            FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            // Play can fail before playback starts (STATE_LOADED) or during it (STATE_STARTED),
            // and either way the cycle ends.
            if ((state != STATE_LOADED && state != STATE_STARTED)
                    || adapters == null
                    || adapter != adapters.get(currentIndex)) {
                return;
            }

            state = STATE_NULL;
            LogEvent event =
                    createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_PLAY)
                            .setCreative(adapter.creative)
                            .setAdapter(adapter)
                            .setErrorCode(errorCode)
                            .setAdnwErrorCode(adnwErrorCode)
                            .setExtraCreativeInfo(extraCreativeInfo)
                            .build();
            logRecorder.addEvent(event);
            logEvent(event);
            // Unlike a load failure, the adapter's own errorCode reaches the optimizer unchanged.
            optimizer.onFailedToPlay(adUnitId, mediaId, errorCode);
        } catch (Exception ex) {
            reportCrash(ex);
        }
    }

    @NonNull
    public FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        // Each event carries the media ID pair, the data provider, the advertising info and the
        // shared LatencyManager; targeting is added only when one was supplied.
        FullscreenVideoLogEventBuilder builder =
                new FullscreenVideoLogEventBuilder(ENDPOINT_TYPE, event)
                        .setMediaId(new MediaId(adUnitId, mediaId))
                        .setDataProvider(dataProvider)
                        .setAdInfo(adInfo)
                        .setLatencyManager(LatencyManager.getInstance());
        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }
        return builder;
    }

    /**
     * Does not change currentIndex itself; onFailedToLoad passes ++currentIndex so that the field
     * and the loaded index match.
     */
    public void loadAdapter(int index, @NonNull ArrayList<RewardedAdapter> adapters) {
        if (activityRef == null) {
            optimizer.onFailedToLoad(adUnitId, mediaId, LorlevikErrorCode.ILLEGAL_STATE);
            return;
        }

        RewardedAdapter adapter = adapters.get(index);
        Activity activity = activityRef.get();
        // A null list slot or a collected Activity reports ILLEGAL_STATE to the optimizer and
        // leaves state untouched.
        if (adapter == null || activity == null) {
            optimizer.onFailedToLoad(adUnitId, mediaId, LorlevikErrorCode.ILLEGAL_STATE);
            return;
        }

        // The state is set before load because an adapter that calls back synchronously from load
        // must find STATE_LOADING, or its onLoaded or onFailedToLoad would be dropped; in that
        // case the REQUEST_ADNW event is recorded after the callback's event.
        state = STATE_LOADING;
        adapter.load(activity);
        LogEvent event =
                createEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW)
                        .setCreative(adapter.creative)
                        .setAdapter(adapter)
                        .build();
        logRecorder.addEvent(event);
        logEvent(event);
    }

    public void reportCrash(Exception ex) {
        // Crash events carry the stack trace text but no creative or adapter.
        LogEvent event =
                createEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH)
                        .setStackTrace(Log.getStackTraceString(ex))
                        .build();
        logRecorder.addEvent(event);
        logEvent(event);
    }

    public void logEvent(@NonNull LogEvent event) {
        // Only console output depends on debug mode; every caller has already added the event to
        // the recorder.
        if (!settings.isDebugMode()) {
            return;
        }
        event.logMessage();
    }
}
