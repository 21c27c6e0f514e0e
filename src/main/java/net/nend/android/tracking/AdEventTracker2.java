/*
 * Tracks a video ad's progress through the ordered states in orderedStates and sends a tracking
 * request whenever trackState accepts a new state. When the event queue reports it is online,
 * stored requests are replayed first and then the new one is sent. Otherwise only the request URL
 * is saved to EventStorage, and the queue is initialized so that its callback replays the saved
 * requests and flushes the queue. Each network response is only logged.
 */
package net.nend.android.tracking;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

import net.nend.android.ad.Ad;
import net.nend.android.w.Logger2;
import net.nend.android.w.NetworkRequests;
import net.nend.android.w.NetworkRequests.NetworkRequest2;
import net.nend.android.w.NetworkRequests.ResponseRequest;
import net.nend.android.event.EventQueue;
import net.nend.android.util.ElapsedTimer;
import net.nend.android.utils.EventStorage;
import net.nend.android.vast.VastUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the state of a video ad and sends its tracking events.
 */
public class AdEventTracker2 {

    private State state;
    /**
     * The position in this list defines the order of states, so the index comparisons in hasViewed
     * and trackState depend on it. STANDBY is 0 and ERROR is 6.
     */
    public static final ArrayList<State> orderedStates = new ArrayList<State>() {{
        add(State.STANDBY);
        add(State.IMPRESSION);
        add(State.VIEWED);
        add(State.COMPLETED);
        add(State.CLICKED);
        add(State.FINISH);
        add(State.ERROR);
    }};

    /**
     * Shared EventQueue instance: its online flag chooses between sending and storing, and its
     * initialization starts the replay of stored events.
     */
    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    EventQueue cacheManager = EventQueue.getInstance();

    public AdEventTracker2() {
        this(State.STANDBY);
    }

    public AdEventTracker2(@NonNull State state) {
        this.state = state;
    }

    /**
     * The check is by position, not by equality. For example, COMPLETED (3) ≥ VIEWED (2) gives
     * true, and so does any later state, including ERROR.
     */
    public boolean hasViewed() {
        return orderedStates.indexOf(getState()) >= orderedStates.indexOf(State.VIEWED);
    }

    /**
     * Each stored record becomes a TrackingRequest built from its URL. A record with a post body
     * is sent as a video event, and one without is sent as a plain event. A record without a URL,
     * or with an unparsable body, is dropped. Storage is cleared once the loop ends, even though
     * the sends are still asynchronous.
     */
    private void sendStoredEvents(@NonNull Context context) {
        ArrayList<JSONObject> localLogs = EventStorage.load(context);
        if (!localLogs.isEmpty()) {
            for (JSONObject localLog : localLogs) {
                try {
                    TrackingRequest request =
                            new TrackingRequest(localLog.getString(TrackingRequest.REQUEST_URL));
                    String postJsonObj = localLog.optString(TrackingRequest.POST_JSON_OBJ);
                    if (TextUtils.isEmpty(postJsonObj)) {
                        trackEvent(request);
                    } else {
                        trackVideoEvent(request, new JSONObject(postJsonObj));
                    }
                } catch (JSONException e) {
                    // discard this stored log
                }
            }
            EventStorage.clear(context);
        }
        if (cacheManager.isInitialized()) {
            cacheManager.flush(context);
        }
    }

    /**
     * Only the request URL is persisted, so a request saved here is replayed later through the
     * plain trackEvent path. If the queue is already initialized, the URL is only stored and waits
     * for a later replay.
     */
    @VisibleForTesting
    public void sendRequest(@NonNull Context context, @NonNull ResponseRequest<String> request) {
        try {
            JSONObject json = new JSONObject();
            json.put(TrackingRequest.REQUEST_URL, request.getRequestUrl());
            EventStorage.store(context, json);
        } catch (JSONException e) {
            // do nothing here.
        }
        if (!cacheManager.isInitialized()) {
            cacheManager.initialize(context, new EventQueue.InitCallback() {
                @Override
                public void onInitialized() {
                    sendStoredEvents(context);
                }
            });
        }
    }

    @VisibleForTesting
    public void trackEvent(@NonNull ResponseRequest<String> request) {
        NetworkRequest2 networkRequest = NetworkRequest2.create(request);
        NetworkRequests.getInstance().send(networkRequest, new NetworkRequests.ResponseCallback<String>() {
            @Override
            public void onResult(String response, Exception e) {
                if (response != null) {
                    Logger2.info(response);
                } else if (e != null) {
                    Logger2.error("Failed to track video event. ", e);
                }
            }
        });
    }

    @VisibleForTesting
    public void trackVideoEvent(@NonNull ResponseRequest<String> request,
                                @NonNull JSONObject jsonObject) {
        NetworkRequest2 networkRequest = NetworkRequest2.create(request, jsonObject);
        NetworkRequests.getInstance().send(networkRequest, new NetworkRequests.ResponseCallback<String>() {
            @Override
            public void onResult(String response, Exception e) {
                if (response != null) {
                    Logger2.info(response);
                } else if (e != null) {
                    Logger2.error("Failed to send video event. ", e);
                }
            }
        });
    }

    /**
     * Returns false as soon as the event is already tracked. With unlimitedFlg set and viewLimit
     * -1, it returns true. Otherwise viewLimit must be at least 0 and below
     * EventStorage.percentOf(eventMaxNum). For example, with a limit of 50 and a percentage of 60,
     * it suppresses.
     */
    public static <AD extends Ad> boolean shouldSuppress(@NonNull AD ad, boolean hasTracked,
                                                         int eventMaxNum, boolean unlimitedFlg) {
        if (hasTracked) {
            return false;
        } else if (unlimitedFlg && ad.viewLimit == -1) {
            return true;
        } else {
            return ad.viewLimit > -1 &&
                    EventStorage.percentOf(eventMaxNum) > ad.viewLimit;
        }
    }

    public void track(@NonNull Context context,
                      @NonNull String requestUrl, State trackState) {
        // The raw URL is passed through VastUrlBuilder.buildUrl before it reaches the state check.
        trackState(context, trackState, new TrackingRequest(VastUrlBuilder.buildUrl(requestUrl)));
    }

    public void trackTimeSpent(@NonNull Context context, @NonNull String rawBaseUrl,
                               @NonNull State trackState, @NonNull ElapsedTimer timer) {
        // Nothing is sent unless the timer is running. The timer is stopped before its accumulated
        // time is read, so the reported time covers the whole display.
        if (timer.isRunning()) {
            timer.stop();
            long accumulatedTime = timer.getAccumulatedTime();
            Logger2.info("End card display time = " + accumulatedTime);
            // The elapsed milliseconds count is sent as a decimal string in a TIMESPENTVIEWING
            // URL, which track then builds once more.
            String requestUrl = VastUrlBuilder.buildUrl(VastUrlBuilder.EventType.TIMESPENTVIEWING,
                    rawBaseUrl, Long.toString(accumulatedTime));
            track(context, requestUrl, trackState);
        }
    }

    @VisibleForTesting
    public void trackState(@NonNull Context context, @NonNull State state,
                           TrackingRequest request) {
        // A state is accepted if the tracker is already FINISH, if the new state is CLICKED, or if
        // the new state comes later in the order. For example, current VIEWED (2) with new
        // IMPRESSION (1) is rejected and only logged. CLICKED can repeat.
        if (this.state == State.FINISH || state == State.CLICKED ||
                orderedStates.indexOf(state) > orderedStates.indexOf(this.state)) {
            // an error is reported without changing the current state
            if (state == State.ERROR) {
                Logger2.info("Report error: " + request.getRequestUrl());
            } else {
                this.state = state;
                Logger2.info("tracking state: " + this.state);
            }
            // Sending stored events before the new one keeps the earlier requests ahead of it.
            if (cacheManager.isOnline()) {
                sendStoredEvents(context);
                trackEvent(request);
            } else {
                sendRequest(context, request);
            }
        } else {
            Logger2.debug("This event have may been tracked already. Current:" +
                    this.state + " next:" + state);
        }
    }

    public State getState() {
        return state;
    }

    public enum State {
        STANDBY,
        IMPRESSION,
        VIEWED,
        COMPLETED,
        CLICKED,
        FINISH,
        ERROR
    }

    @VisibleForTesting
    public static class TrackingRequest implements ResponseRequest<String> {

        /**
         * Keys of the JSON records that sendRequest writes and sendStoredEvents reads back.
         */
        static final String REQUEST_URL = "requestUrl";
        static final String POST_JSON_OBJ = "postJsonObj";
        private final String requestUrl;

        public TrackingRequest(@NonNull String requestUrl) {
            this.requestUrl = requestUrl;
        }

        @Nullable
        @Override
        public String makeResponse(@NonNull byte[] responseBody) {
            return decodeBody(responseBody);
        }

        @NonNull
        @Override
        public String getRequestUrl() {
            return requestUrl;
        }
    }

    /**
     * The body is decoded with the platform default charset. A null or zero-length body throws
     * NullPointerException instead of returning the empty string.
     */
    private static String decodeBody(@NonNull byte[] responseBody) {
        String response = "";
        if (responseBody != null && responseBody.length > 0) {
            response = new String(responseBody);
        } else {
            throw new NullPointerException("response body is empty.");
        }
        return response;
    }
}
