/*
 * Runs a rewarded video waterfall for one media and slot. startAdRequest parses the HTTP config
 * into creatives, turns each into a RewardedAdapter by reflection, sorts them and loads the first;
 * onFailedToLoad then steps adapterIndex through the rest until one loads or the list ends. The
 * methods share state, adapterIndex and adapters, and each adapter callback is ignored unless it
 * comes from adapters.get(adapterIndex) while state matches. Each step is recorded as a LogEvent
 * built by createEventBuilder, and outcomes reach the app through the FullscreenVideoLoader
 * listener's failLoad or its rewardedVideoListener.
 */
package ads.fullscreen.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import comparison.AdapterOrderComparator;

import ad.core.BaseAdRequestBuilder;
import ad.core.HttpResponse;

import evdador.params.AdCreative;

import config.ConfigParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;

import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CLICK;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CLOSE;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.COMPLETE;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CRASH;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_PLAY;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_READY;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.INIT;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.NOFILL;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.READY;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.REQUEST_LORLEVIK;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.START;

public final class RewardedVideoController implements AdapterListener {
    /**
     * Every builder made by createEventBuilder tags its events with this rewarded endpoint type.
     */
    public static final FullscreenVideoLogEventBuilder.EndpointType endpointType = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    public final String mediaId;
    public final String slotId;
    public final FullscreenVideoSettings settings;
    public final LogEventDataProvider dataProvider;
    public final LogEventRecorder logRecorder;

    public Context context;
    public AdvertisingInfo advertisingInfo;
    /**
     * Position in adapters of the adapter being loaded or shown; it is -1 until startAdRequest
     * finds at least one adapter.
     */
    public int adapterIndex;
    /**
     * Receives failLoad, and its rewardedVideoListener and currentAd are used by the callbacks;
     * each use checks it for null first.
     */
    public FullscreenVideoLoader listener;
    /**
     * Assigned by startAdRequest after sorting; the callbacks index into it, so they rely on it
     * being set.
     */
    public ArrayList<RewardedAdapter> adapters;
    public final List<String> configs;
    public LorlevikAdRequestTargeting targeting;
    /**
     * Held weakly so the controller does not keep the Activity alive; requestAdapter ends with
     * ILLEGAL_STATE once the reference has been cleared.
     */
    public WeakReference<Activity> activityRef;
    // 1 idle, 2 loading, 3 loaded, 4 playing
    public int state;
    public final BaseAdRequestBuilder requestConfig;
    /**
     * Static, so the first stored settings hash is shared by every controller in the process.
     */
    public static Integer settingsHash;
    /**
     * Start time in milliseconds for the READY and FAILED_READY response times; while it is null
     * those events carry no response time.
     */
    public Long requestStartTime;

    public RewardedVideoController(
            @NonNull String mediaId,
            @NonNull String slotId,
            @NonNull FullscreenVideoSettings settings,
            @NonNull LogEventDataProvider dataProvider,
            @NonNull LogEventRecorder logRecorder,
            @NonNull BaseAdRequestBuilder requestConfig,
            @NonNull List<String> configs
    ) {
        jp.lorlevik.fluctsdk.internal.e sdkConfig = jp.lorlevik.fluctsdk.internal.e.a();
        this.mediaId = mediaId;
        this.slotId = slotId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.logRecorder = logRecorder;
        adapterIndex = -1;
        this.state = 1;

        this.configs = configs;
        this.requestConfig = requestConfig;
        // the INIT event is recorded only once, then the flag is cleared
        if (sdkConfig.b()) {
            sdkConfig.a(false);
            logRecorder.addEvent(createEventBuilder(INIT)
                    .setActivations(settings.getAdNetworkStatus())
                    .build());
        }
    }

    /**
     * The first call stores the settings' hashCode. A later call whose settings hash differently
     * throws IllegalArgumentException, while settings with an equal hashCode pass even if they are
     * a different object.
     */
    public static void verifySettingsHash(@NonNull FullscreenVideoSettings settings) {
        // the comparison is skipped while the internal flag is set, the first hash is still stored
        if (!jp.lorlevik.fluctsdk.internal.f.a
                && RewardedVideoController.settingsHash != null && RewardedVideoController.settingsHash != settings.hashCode()) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "Different settings are not allowed. Expected hashCode is %s, Actual is %s.",
                    RewardedVideoController.settingsHash, settings.hashCode()
            ));
        }
        if (RewardedVideoController.settingsHash == null) {
            RewardedVideoController.settingsHash = settings.hashCode();
        }
    }

    /**
     * Static entry point fed with the config response. Each failure path sets state to 1, records
     * an event and reports WRONG_CONFIGURATION through failLoad before returning; success hands
     * off to requestAdapter.
     */
    public static void startAdRequest(RewardedVideoController ctrl, HttpResponse response) {
        final FullscreenVideoSettings settings = ctrl.settings;
        final String slotId = ctrl.slotId;
        final String mediaId = ctrl.mediaId;

        final LogEventRecorder logRecorder = ctrl.logRecorder;

        // Collects every non-null rewarded and video interstitial class name across all networks
        // and hands the set to the parser.
        final Set<String> adapterClassNameMap = new HashSet<>();
        for (AdNetwork network : AdNetwork.values()) {
            if (network.getRewardedVideoClassName() != null) {
                adapterClassNameMap.add(network.getRewardedVideoClassName());
            }

            if (network.getVideoInterstitialClassName() != null) {
                adapterClassNameMap.add(network.getVideoInterstitialClassName());
            }
        }
        final ConfigParser parser = new ConfigParser(settings, ctrl.configs, adapterClassNameMap);
        parser.configListener = new ConfigListener(ctrl);

        ParsedAdConfig parsed;
        try {
            parsed = parser.parse(response.content);
        }
        catch (JSONException e) {
            ctrl.state = 1;
            LogEvent logEvent = ctrl.createEventBuilder(FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();
            logRecorder.addEvent(logEvent);
            ctrl.logIfDebug(logEvent);

            if (ctrl.listener != null) {
                ctrl.listener.failLoad(mediaId, slotId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }
        // When parsed.release is true, test and debug mode are forced off for the adapters
        // whatever the settings say; for example, settings in test mode with release true pass
        // false.
        final boolean isCompatibleMode = parsed.release;
        final ArrayList<AdCreative> creatives = parsed.creatives;
        // A config that parses but yields no creatives is reported with the same event and error
        // code as malformed JSON.
        if (creatives.size() == 0) {
            ctrl.state = 1;
            LogEvent logEvent = ctrl.createEventBuilder(FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            logRecorder.addEvent(logEvent);
            ctrl.logIfDebug(logEvent);

            if (ctrl.listener != null) {
                ctrl.listener.failLoad(mediaId, slotId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        final ArrayList<RewardedAdapter> activeAdapters = new ArrayList<>();
        for (final AdCreative creative : creatives) {
            // A creative whose adapter cannot be built is logged and skipped, so the remaining
            // creatives still get adapters.
            try {
                activeAdapters.add(new RewardedAdapter(
                        creative,
                        ctrl.activityRef.get(),
                        !isCompatibleMode && settings.isTestMode(),
                        !isCompatibleMode && settings.isDebugMode(),
                        ctrl,
                        ctrl.targeting
                ));
            }
            catch (Throwable e) {
                // Reflection wraps exceptions thrown by the custom event's constructor. Unwrapping
                // them lets an AdnetworkCreativeParseException keep its own error code, while any
                // other failure, such as an unknown class or a missing constructor, is logged as
                // WRONG_CONFIGURATION.
                if (e instanceof InvocationTargetException) {
                    e = ((InvocationTargetException) e).getTargetException();
                }

                LogEvent logEvent = e instanceof AdnetworkCreativeParseException
                        ? ctrl.createEventBuilder(CREATIVE_PARSE_ERROR)
                        .setErrorCode(((AdnetworkCreativeParseException) e).errorCode)
                        .setCreative(creative)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build()
                        : ctrl.createEventBuilder(CREATIVE_PARSE_ERROR)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .setCreative(creative)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
                logRecorder.addEvent(logEvent);
                ctrl.logIfDebug(logEvent);
            }
        }
        // Adapters are tried in the order this sort produces, starting at index 0, rather than in
        // config order.
        Collections.sort(activeAdapters, new AdapterOrderComparator(6));
        ctrl.adapters = activeAdapters;

        // Reached when no creative could be turned into an adapter; it is reported as
        // FAILED_MAKE_ADAPTERS, separate from the config failures above.
        if (ctrl.adapters.size() == 0) {
            ctrl.state = 1;

            LogEvent logEvent = ctrl.createEventBuilder(FAILED_MAKE_ADAPTERS)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            logRecorder.addEvent(logEvent);
            ctrl.logIfDebug(logEvent);
            if (ctrl.listener != null) {
                ctrl.listener.failLoad(mediaId, slotId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
        }
        else {
            // REQUEST_LORLEVIK is recorded once per request, for the first adapter only; adapters
            // reached by fall-through get only REQUEST_ADNW.
            ctrl.adapterIndex = 0;
            final RewardedAdapter adapter = ctrl.adapters.get(0);
            LogEvent logEvent = ctrl.createEventBuilder(REQUEST_LORLEVIK)
                    .setAdapter(adapter)
                    .setCreative(adapter.creative)
                    .build();
            logRecorder.addEvent(logEvent);
            ctrl.logIfDebug(logEvent);
            ctrl.requestAdapter(ctrl.adapterIndex, ctrl.adapters);
        }
    }

    /**
     * Loads adapters.get(index) with the current Activity. The index must be within the list,
     * because get throws otherwise, and callers keep adapterIndex equal to index so that the
     * adapter's callbacks match.
     */
    public void requestAdapter(int index, final ArrayList<RewardedAdapter> adapters) {
        final RewardedAdapter adapter = adapters.get(index);
        Activity activity;
        // A null adapter or a collected Activity ends the whole request with ILLEGAL_STATE instead
        // of moving on to the next adapter.
        if (adapter == null || (activity = activityRef.get()) == null) {
            this.state = 1;
            if (listener != null) {
                listener.failLoad(mediaId, slotId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }
        // Loading starts before REQUEST_ADNW is recorded, so any event an adapter reports
        // synchronously from load is recorded ahead of it.
        adapter.load(activity);

        LogEvent logEvent = createEventBuilder(REQUEST_ADNW)
                .setCreative(adapter.creative)
                .setAdapter(adapter)
                .build();
        logRecorder.addEvent(logEvent);
        logIfDebug(logEvent);
    }

    /**
     * Printing depends only on the controller's settings, not on the debug flag passed to the
     * adapters.
     */
    public void logIfDebug(@NonNull LogEvent event) {
        if (!settings.isDebugMode()) {
            return;
        }
        event.logMessage();
    }

    /**
     * Records a CRASH event with the stack trace; the adapter callbacks below call it from their
     * catch blocks.
     */
    public void logCrash(@NonNull Exception e) {
        LogEvent event = createEventBuilder(CRASH)
                .setStackTrace(Log.getStackTraceString(e))
                .build();
        logRecorder.addEvent(event);;
        logIfDebug(event);
    }

    /**
     * Every event gets the media and slot ids, the data provider, the current advertisingInfo
     * (which may still be null) and the shared LatencyManager; targeting is added only when it is
     * set.
     */
    public FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event eventType) {
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, eventType)
                .setMediaId(new MediaId(mediaId, slotId))
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo)
                .setLatencyManager(LatencyManager.getInstance());

        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }
        return builder;
    }

    @Override
    public void onLoaded(@NonNull RewardedAdapter adapter) {
        try {
            if (state == 2 && adapter == adapters.get(adapterIndex)) {
                state = 3;

                LogEvent logEvent = createEventBuilder(READY)
                        .setCreative(adapter.creative)
                        .setAdapter(adapter)
                        .setResponseTime(requestStartTime == null ? null : System.currentTimeMillis() - requestStartTime)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);

                if (listener != null) {
                    listener.rewardedVideoListener.onLoaded(mediaId, slotId);
                }
            }
        }
        catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onStarted(@NonNull RewardedAdapter adapter) {
        try {
            if (state == 3 && adapter == adapters.get(adapterIndex)) {
                state = 4;

                final AdCreative creative = adapter.creative;
                // tracking type 1 sends the tracking event when playback starts
                if (creative.trackingType == 1) {
                    new AdEventTracker().sendTrackingEvent(creative.trackingUrl);
                }

                LogEvent logEvent = createEventBuilder(START)
                        .setCreative(creative)
                        .setAdapter(adapter)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);

                if (listener != null) {
                    listener.rewardedVideoListener.onStarted(mediaId, slotId);
                }
            }
        }
        catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onClicked(@NonNull RewardedAdapter adapter) {
        try {
            if (state == 4 && adapter == adapters.get(adapterIndex)) {
                LogEvent logEvent = createEventBuilder(CLICK)
                        .setCreative(adapter.creative)
                        .setAdapter(adapter)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);
            }
        }
        catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onCompleted(@NonNull RewardedAdapter adapter) {
        try {
            if (state == 4 && adapter == adapters.get(adapterIndex)) {
                LogEvent logEvent = createEventBuilder(COMPLETE)
                        .setCreative(adapter.creative)
                        .setAdapter(adapter)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);
                if (listener != null) {
                    listener.rewardedVideoListener.onShouldReward(mediaId, slotId);
                }
            }
        }
        catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onOpened(@NonNull RewardedAdapter adapter) {
        if (state == 3 && adapter == adapters.get(adapterIndex)) {
            if (listener != null) {
                listener.rewardedVideoListener.onOpened(mediaId, slotId);
            }
        }
    }

    @Override
    public void onClosed(@NonNull RewardedAdapter adapter) {
        try {
            if (state == 4 && adapter == adapters.get(adapterIndex)) {
                state = 1;
                LogEvent logEvent = createEventBuilder(CLOSE)
                        .setCreative(adapter.creative)
                        .setAdapter(adapter)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);

                if (listener != null) {
                    listener.currentAd = null;
                    listener.rewardedVideoListener.onClosed(mediaId, slotId);
                }
            }
        }
        catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onFailedToPlay(@NonNull RewardedAdapter adapter, @NonNull LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraInfo) {
        try {
            if ((state == 3 || state == 4) && adapter == adapters.get(adapterIndex)) {
                state = 1;
                LogEvent logEvent = createEventBuilder(FAILED_PLAY)
                        .setCreative(adapter.creative)
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .setExtraCreativeInfo(extraInfo)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);

                if (listener != null) {
                    listener.currentAd = null;
                    listener.rewardedVideoListener.onFailedToPlay(mediaId, slotId, errorCode);
                }
            }
        }
        catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onFailedToLoad(@NonNull RewardedAdapter adapter, @NonNull LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraInfo) {
        final AdCreative creative = adapter.creative;
        LogEventRecorder logRecorder = this.logRecorder;
        try {
            if (state == 2 && adapter == adapters.get(adapterIndex)) {
                LogEvent logEvent = createEventBuilder(FAILED_READY)
                        .setCreative(creative)
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .setResponseTime(requestStartTime == null ? null : System.currentTimeMillis() - requestStartTime)
                        .setExtraCreativeInfo(extraInfo)
                        .build();
                logRecorder.addEvent(logEvent);
                logIfDebug(logEvent);

                // Example with three adapters: a failure at index 1 gives 2 > 1, so index 2 is
                // requested; a failure at index 2 gives 2 > 2, which is false, so the request
                // ends.
                if (adapters.size() - 1 > adapterIndex) {
                    // falls through to the next adapter in order
                    final int newIndex = ++adapterIndex;
                    final ArrayList<RewardedAdapter> outs = adapters;
                    requestAdapter(newIndex, outs);
                }
                else {
                    // The NOFILL event keeps the last adapter's own error codes, while the app
                    // receives NO_ADS.
                    state = 1;
                    logEvent = createEventBuilder(NOFILL)
                            .setCreative(creative)
                            .setAdapter(adapter)
                            .setErrorCode(errorCode)
                            .setAdnwErrorCode(adnwErrorCode)
                            .build();
                    logRecorder.addEvent(logEvent);
                    logIfDebug(logEvent);

                    if (listener != null) {
                        listener.failLoad(mediaId, slotId, LorlevikErrorCode.NO_ADS);
                    }
                }
            }
        }
        catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }
}
