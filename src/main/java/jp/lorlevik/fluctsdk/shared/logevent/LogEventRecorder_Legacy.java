/*
 * Persists log events in a database-backed store and uploads them in delayed rounds. addEvent
 * writes each event, then sendEvents posts at most one send runnable to the main looper 20 seconds
 * later. That runnable starts a LogEventSendTask whose listener, on completion, clears the pending
 * runnable and schedules another round while rows remain in log_events. eventSendRunnable, guarded
 * by the recorder's monitor, is the shared flag that keeps only one round pending at a time.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.internal.DeviceQuirks;

import kotlin.collections.l0_2;

import log.event.LogEventDatabase;
import log.event.LogEventStore;
import log.event.LogEventRecordTask;
import log.event.LogEventDatabaseHelper;
import log.event.FinishCallback;
import log.event.LogEventSendTask;

class LogEventRecorder_Legacy extends LogEventRecorder {

    private final LogEventStore mLogEventDataSource;
    /**
     * Held weakly so the recorder does not keep the context alive; the send runnable reads it only
     * when it runs.
     */
    private final WeakReference<Context> mWeakContext;

    @Nullable
    private Runnable eventSendRunnable = null;

    private final Handler eventSendHandler;

    public LogEventRecorder_Legacy(@NonNull Context context) {
        this(context, new LogEventStore(new LogEventDatabase(new LogEventDatabaseHelper(context), 11)));
    }

    private LogEventRecorder_Legacy(@NonNull Context context, @NonNull LogEventStore dataSource) {
        mWeakContext = new WeakReference<>(context);
        mLogEventDataSource = dataSource;
        eventSendHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addEvent(LogEvent logEvent) {
        // 特定の機種ではログ送信を行わない
        if (DeviceQuirks.isAmazonDevice() || DeviceQuirks.isProblematicOppoDevice()) {
            return;
        }

        // Crash events go straight to the database's write with wait set to false, while other
        // events go through LogEventRecordTask; both paths then schedule a send.
        if (logEvent.isCrashEvent()) {
            final boolean wait = false;
            mLogEventDataSource.database.write(new l0_2(7, mLogEventDataSource, wait, logEvent));
        } else {
            LogEvent[] spreadEvent = new LogEvent[]{logEvent};
            new LogEventRecordTask(mLogEventDataSource).execute(spreadEvent);
        }
        sendEvents();
    }

    // 一定時間を空けてイベントを送信するためのメソッド
    @AnyThread
    private synchronized void sendEvents() {
        // A round already pending absorbs this call, so a burst of events within the 20-second
        // window causes a single upload.
        if (eventSendRunnable != null) {
            return;
        }

        eventSendRunnable = new LogEventSendRunnable();
        eventSendHandler.postDelayed(eventSendRunnable, 20_000);
    }

    public class LogEventSendRunnable implements Runnable {

        private LogEventSendRunnable() {}

        @Override
        @MainThread
        public void run() {
            debug_assertValidState();

            final LogEventStore logEventStore = mLogEventDataSource;
            final Context context = mWeakContext.get();
            final LogEventSendTask logEventSendTask = new LogEventSendTask(context, logEventStore);
            // The listener is set before execute so it is in place when the task finishes.
            logEventSendTask.finishCallback = new LogEventSendListener();
            logEventSendTask.execute();
        }

        private void debug_assertValidState() {}
    }

    public class LogEventSendListener implements FinishCallback {

        private LogEventSendListener() {}

        @Override
        @WorkerThread
        public void onFinished() {
            synchronized (LogEventRecorder_Legacy.this) {
                // Clearing under the same lock as sendEvents reopens scheduling. Events added
                // during the upload found a pending runnable and were not scheduled, so the row
                // count below is what picks them up.
                eventSendHandler.removeCallbacksAndMessages(null);
                eventSendRunnable = null;
            }

            // DB に残っているログイベント数を取得
            final LogEventDatabase database = mLogEventDataSource.database;
            long queryNumEntries;
            // When isClosed() is true, a writable database is opened only for the count. The finally
            // block closes it and resets openDatabase even if the count throws.
            if (database.isClosed()) {
                final SQLiteDatabase writableDatabase = ((LogEventDatabaseHelper) database.helper).getWritableDatabase();
                database.openDatabase = writableDatabase;
                try {
                    queryNumEntries = DatabaseUtils.queryNumEntries(writableDatabase, "log_events");
                } finally {
                    database.openDatabase.close();
                    database.openDatabase = null;
                }
            } else {
                queryNumEntries = DatabaseUtils.queryNumEntries(database.openDatabase, "log_events");
            }

            // Any remaining row, for example one inserted mid-upload, triggers a new round 20
            // seconds later; with zero rows, scheduling stops until the next addEvent.
            if (queryNumEntries > 0L) {
                sendEvents();
            }

        }
    }
}
