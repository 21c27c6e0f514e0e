/*
 * Sends the queued log events in the background, one endpoint at a time. For each endpoint it
 * reads a batch of stored records, joins their raw JSON into one array, and sends that array with
 * a 10-second timeout. After a successful send, it deletes each sent record by its id. A failure,
 * or an empty batch, ends the whole pass at once, and later endpoints wait for the next run. Every
 * exit path calls finishCallback once, if one is set.
 */
package log.event;

import android.content.Context;

import common.LogQuery;

import ad.core.AdRequest;
import ad.core.HttpResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import http.HttpClient;

import query.LogEventQuery;

public final class LogEventSendTask extends LorlevikAsyncTask {
    /**
     * The context is held weakly so that a queued task does not keep an Activity alive; it may be
     * null by the time the task runs.
     */
    public final WeakReference contextRef;
    public FinishCallback finishCallback;
    public final LogEventStore store;

    public LogEventSendTask(Context context, LogEventStore logEventStore) {
        super(LorlevikAsyncTask.Feature.LOG_EVENT_SEND);
        this.store = logEventStore;
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        LogEventDatabase database = this.store.database;
        ArrayList endpoints = (ArrayList) database.query(new LogQuery(24));
        int endpointCount = endpoints.size();
        for (int i = 0; i < endpointCount; i++) {
            String endpoint = ((String) endpoints.get(i));
            ArrayList logEventRecords = (ArrayList) database.query(new LogEventQuery(endpoint, 9, false));
            // An empty batch returns at once, so endpoints later in the list are not sent on this
            // pass.
            if (logEventRecords.isEmpty()) {
                FinishCallback finishCallback = this.finishCallback;
                if (finishCallback != null) {
                    finishCallback.onFinished();
                }
                return null;
            }
            // May be null if the context was collected; buildRequest then skips the user agent
            // setup and reads the current value.
            Context context = (Context) this.contextRef.get();
            LinkedList logEvents = new LinkedList();
            int recordCount = logEventRecords.size();
            for (int j = 0; j < recordCount; j++) {
                logEvents.add(((LogEventRecord) logEventRecords.get(j)).logEvent);
            }

            AdRequest request = LogEventSender.buildRequest(context, endpoint, LogEventSender.toJsonArray(logEvents));
            HttpClient httpClient = new HttpClient(4, false);
            httpClient.timeoutMs = 10000;
            HttpResponse response = null;
            try {
                response = httpClient.execute(request);
            } catch (IOException e) {
                // An IOException leaves response null, which the next check treats as a failed
                // send.
                e.printStackTrace();
            }

            // 503 and 504 count as failures; the records stay stored
            if (response == null || response.statusCode == 503 || response.statusCode == 504) {
                LorlevikInternalLog.d("e", "failed to send LogEvents");
                FinishCallback finishCallback = this.finishCallback;
                if (finishCallback != null) {
                    finishCallback.onFinished();
                }
                return null;
            }
            LorlevikInternalLog.d("e", "Succeeded to send " + logEventRecords.size() + " LogEvents to " + endpoint);
            for (int j = 0; j < recordCount; j++) {
                // Deleting only after the send succeeds means a failure or crash before this point
                // keeps the records, so they are sent again on a later pass.
                database.write(new LogEventDelete(((LogEventRecord) logEventRecords.get(j)).recordId));
            }
        }
        FinishCallback finishCallback = this.finishCallback;
        if (finishCallback != null) {
            finishCallback.onFinished();
        }
        return null;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object result) {
    }

    @Override
    public final void onPreExecute() {
    }
}
