/*
 * Queues log events in memory and uploads them in batches over HTTP. addEvent snapshots each event
 * on a cached thread pool and schedules it on an EventLogger, which later hands a batch to
 * callback. tryRequest groups that batch by endpoint, posts one JSON array per endpoint, and
 * returns the events whose upload failed. IDependencies supplies the logger, the LogEventSender
 * used for request building and logging, and the endpoint formatter, so tests can replace them
 * through the three-argument constructor.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import common.HttpClient;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.lorlevik.fluctsdk.eventlogger.EventLogger;
import jp.lorlevik.fluctsdk.shared.LogWriter;

import log.event.LogEventSender;

import http.HttpRequest;
import ad.core.HttpResponse;

class LogEventRecorder_InMemory extends LogEventRecorder {

    private static final String TAG = "LogEventRecorder_InMemory";

    @NonNull
    private final Context applicationContext;
    @NonNull
    private final LogWriter logcat;
    @NonNull
    private final IDependencies deps;

    /**
     * Threads are created on demand and reused, so the copy and schedule in addEvent run off the
     * caller's thread.
     */
    private final ExecutorService warmer = Executors.newCachedThreadPool();
    @NonNull
    private final EventLogger<ImmutableLogEvent> logger;
    /**
     * Initialized as a field, so it already exists when the constructor body passes it to
     * newLogger; the list it returns is tryRequest's list of failed events.
     */
    @VisibleForTesting
    public final EventLogger.ICallback<ImmutableLogEvent> callback = new EventLogger.ICallback<ImmutableLogEvent>() {
        @NonNull
        @Override
        public List<ImmutableLogEvent> debounced(@NonNull List<ImmutableLogEvent> events) {
            return tryRequest(events);
        }
    };

    @AnyThread
    public LogEventRecorder_InMemory(@NonNull Context context, @NonNull LogWriter logWriter) {
        this(context, logWriter, new IDependencies() {
            @NonNull
            @Override
            public EventLogger<ImmutableLogEvent> newLogger(long forceNotifyInterval, @NonNull EventLogger.ICallback<ImmutableLogEvent> callback, int maxCount) {
                return new EventLogger<>(forceNotifyInterval, callback, maxCount);
            }

            @NonNull
            @Override
            public LogEventSender newLogEventSender(@NonNull Context context, @NonNull LogWriter logWriter) {
                return new LogEventSender(context, logWriter);
            }

            @NonNull
            @Override
            public String retrieveEndpoint(@NonNull URL url) {
                // NOTE: クエリ部分を除去
                return Uri.parse(url.toString()).buildUpon().clearQuery().build().toString();
            }
        });
    }

    @AnyThread
    public LogEventRecorder_InMemory(@NonNull Context context, @NonNull LogWriter logWriter, @NonNull IDependencies deps) {
        applicationContext = context.getApplicationContext();
        logcat = logWriter;
        // By the IDependencies parameter names, this asks for a forced notify interval of 20 000
        // ms and a maxCount of 10. deps is stored only after this call, and tryRequest reads deps,
        // so the logger must not fire the callback during construction.
        logger = deps.newLogger(20_000, callback, 10);
        this.deps = deps;
    }

    /**
     * ログ送信を試す
     * @param events 送信ログイベントリスト
     * @return 送信失敗したログイベントリスト
     */
    @NonNull
    private List<ImmutableLogEvent> tryRequest(@NonNull List<ImmutableLogEvent> events) {
        // A fresh sender is made per batch; only its logWriter and applicationContext fields and
        // the static helpers are used below.
        final LinkedList<ImmutableLogEvent> ret = new LinkedList<>();
        final LogEventSender sender = deps.newLogEventSender(applicationContext, logcat);
        // Groups events by endpoint string and keeps each group in arrival order, so events with
        // equal endpoints share one request.
        final Map<String, List<ImmutableLogEvent>> endpointMap = new HashMap<>();
        for (ImmutableLogEvent event : events) {
            final String endpoint = event.getEndpoint();
            if (!endpointMap.containsKey(endpoint)) {
                endpointMap.put(endpoint, new LinkedList<ImmutableLogEvent>());
            }
            endpointMap.get(endpoint).add(event);
        }

        final LinkedList<Pair<HttpResponse, List<ImmutableLogEvent>>> responses = new LinkedList<>();
        // Requests run one after another on the thread that invoked the callback, and all
        // responses are collected before any is judged.
        for (String endpoint : new ArrayList<>(endpointMap.keySet())) {
            final List<ImmutableLogEvent> endpointedEvents = endpointMap.get(endpoint);
            final LinkedList<String> jsons = new LinkedList<>();
            for (ILogEvent event : endpointedEvents) {
                final String extendedEndpoint = event.getEndpoint();
                if (!endpoint.equals(extendedEndpoint)) {
                    sender.logWriter.warn("LogEventSender", String.format(Locale.ROOT, "Internal error: Endpoint \"%s\" not \"%s\". Skipped.", extendedEndpoint, endpoint));
                    continue;
                }
                jsons.add(event.getJsonString());
            }
            // The whole group becomes the body of a single request as one JSON array.
            final HttpRequest req = LogEventSender.buildRequest(sender.applicationContext, endpoint, LogEventSender.toJsonArray(jsons));
            final HttpClient client = new HttpClient(4, false);
            client.timeout = 10000;
            HttpResponse res;
            try {
                // An IOException is recorded as a null response, which the loop below treats as a
                // failure.
                res = client.execute(req);
            } catch (IOException e) {
                e.printStackTrace();
                res = null;
            }

            responses.add(new Pair<>(
                    res,
                    endpointedEvents
            ));
        }

        for (Pair<HttpResponse, List<ImmutableLogEvent>> response : responses) {
            final HttpResponse res = response.first;
            // Only a missing response, 503 or 504 counts as failure; every other status, 4xx and
            // 500 included, is logged as success and its events are dropped. For example, with two
            // events for endpoint A answered 503 and one for B answered 200, the two A events are
            // returned.
            if (res == null || res.statusCode == 503 || res.statusCode == 504) {
                logcat.warn(TAG, "failed to send LogEvents");
                ret.addAll(response.second);
            } else {
                final URL url = res.request.url;
                final String endpoint = deps.retrieveEndpoint(url);
                logcat.debug(TAG, String.format(Locale.ROOT, "Succeeded to send %s LogEvents to %s", response.second.size(), endpoint));
            }
        }

        return ret;
    }

    @Override
    @AnyThread
    public void addEvent(final LogEvent event) {
        warmer.execute(new Runnable() {
            @Override
            public void run() {
                // The copy is taken when the task runs, not when addEvent is called, so the event
                // must not change after being passed in.
                final ImmutableLogEvent immutable = event.copyAsImmutable();
                logger.schedule(immutable);

                logcat.debug(TAG, String.format(Locale.ROOT, "inserted %s, %s", immutable, immutable.getJsonString()));
            }
        });
    }

    @VisibleForTesting
    public interface IDependencies {
        /**
         * Production values come from the two-argument constructor: a plain EventLogger, a new
         * LogEventSender, and the URL with its query stripped.
         */
        @NonNull EventLogger<ImmutableLogEvent> newLogger(long forceNotifyIntervalMillis, @NonNull EventLogger.ICallback<ImmutableLogEvent> callback, final int maxCount);
        @NonNull LogEventSender newLogEventSender(@NonNull Context context, @NonNull LogWriter logWriter);
        @NonNull String retrieveEndpoint(@NonNull URL url);
    }
}
