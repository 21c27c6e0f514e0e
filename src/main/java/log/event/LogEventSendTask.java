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

/**
 * Sends stored events grouped by endpoint. Records are deleted only after a response other than
 * null, 503 or 504.
 */
public final class LogEventSendTask extends LorlevikAsyncTask {
    /**
     * A weak reference, so a pending task does not keep the context alive. It may be null when
     * read.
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
        l0_2 l0Var = this.store.database;
        ArrayList paintingItems = (ArrayList) l0Var.g(new LogQuery(24));
        int size = paintingItems.size();
        for (int i2 = 0; i2 < size; i2++) {
            String endpoint = ((String) paintingItems.get(i2));
            ArrayList logEventRecords = (ArrayList) l0Var.g(new LogEventQuery(endpoint, 9, false));
            // An endpoint with no records ends the whole run; later endpoints wait for the next
            // one.
            if (logEventRecords.isEmpty()) {
                FinishCallback finishCallback = this.finishCallback;
                if (finishCallback != null) {
                    finishCallback.onFinished();
                }
                return null;
            }
            Context context = (Context) this.contextRef.get();
            LinkedList linkedList = new LinkedList();
            int size2 = logEventRecords.size();
            for (int i3 = 0; i3 < size2; i3++) {
                // Each value must already be serialized JSON, because toJsonArray adds no quotes.
                linkedList.add(((LogEventRecord) logEventRecords.get(i3)).endpoint);
            }

            AdRequest adRequest2 = LogEventSender.buildRequest(context, endpoint, LogEventSender.toJsonArray(linkedList));
            HttpClient httpClient = new HttpClient(4, false);
            // Timeout of 10 seconds.
            httpClient.timeoutMs = 10000;
            HttpResponse response = null;
            try {
                response = httpClient.execute(adRequest2);
            } catch (IOException e) {
                // An IOException leaves response null, and that is treated as a failure below.
                e.printStackTrace();
            }

            // 503 and 504 count as failures; the records stay stored
            if (response == null || response.statusCode == 503 || response.statusCode == 504) {
                LorlevikInternalLog.d("e", "failed to send LogEvents");
                FinishCallback finishCallback2 = this.finishCallback;
                if (finishCallback2 != null) {
                    finishCallback2.onFinished();
                }
                return null;
            }
            // Any other status, including other 4xx and 5xx codes, counts as delivered.
            int size3 = logEventRecords.size();
            LorlevikInternalLog.d("e", "Succeeded to send " + size3 + " LogEvents to " + endpoint);
            int size4 = logEventRecords.size();
            for (int i5 = 0; i5 < size4; i5++) {
                // Deletes each sent record by recordId, one call per record.
                l0Var.d(new LogEventDelete(((LogEventRecord) logEventRecords.get(i5)).recordId));
            }
        }
        // Reached only after every endpoint has been sent and cleared.
        FinishCallback finishCallback3 = this.finishCallback;
        if (finishCallback3 != null) {
            finishCallback3.onFinished();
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
