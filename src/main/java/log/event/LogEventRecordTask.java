/*
 * Stores one LogEvent in the background. It takes the first argument, has it load its provider,
 * and then passes it to the store's database write call.
 */
package log.event;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;

import kotlin.collections.l0_2;

public final class LogEventRecordTask extends LorlevikAsyncTask {
    public final LogEventStore store;

    public LogEventRecordTask(LogEventStore logEventStore) {
        super(LorlevikAsyncTask.Feature.LOG_EVENT_RECORD);
        this.store = logEventStore;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The cast needs the varargs array to actually be a LogEvent[]; any other array type
        // throws ClassCastException here. Only element 0 is used, so any extra events passed in
        // are not stored.
        LogEvent[] logEventArr = (LogEvent[]) params;
        LogEvent logEvent = logEventArr[0];
        logEvent.loadProvider();
        LogEventStore logEventStore = this.store;
        logEventStore.database.write(new l0_2(7, logEventStore, false, logEvent));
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
