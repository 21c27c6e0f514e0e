/*
 * Holds two object slots and a long, and serves five interfaces; which method is valid depends on
 * what the slots hold. invoke() forwards an event time, the second slot and the long to a media3
 * collector method for kind 0 and to the legacy one for other kinds. apply() adds the long to a
 * per-source, per-reason dropped-event count in SQLite. execute() schedules a transaction at a
 * clock-relative time, and onSuccess() queues a leaderboard id and reports the submitted score.
 */
package androidx.media3.exoplayer.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.util.ListenerSet;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.GamesManager;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnSuccessListener;

import events.DropReason;
import persistence.DatabaseFunction;
import persistence.EventStore;
import persistence.SQLiteEventStore;
import scheduling.Uploader;
import synchronization.CriticalSection;
import transport.TransportContext;

public final class u implements ListenerSet.Event, OnSuccessListener, com.google.android.exoplayer2.util.ListenerSet.Event, CriticalSection, DatabaseFunction {
    // selects which callback invoke() dispatches
    public final int n;
    public final Object u;
    public final Object v;
    /**
     * Used as the value, the dropped-event count, the time offset or the score, depending on the
     * method called.
     */
    public final long t;

    public u(Object first, Object second, long value, int kind) {
        this.n = kind;
        this.u = first;
        this.v = second;
        this.t = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.n) {
            case 0:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.u;
                long value = this.t;
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.u(eventTime, this.v, value, listener);
                return;
            default:
                com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime legacyEventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.u;
                long legacyValue = this.t;
                com.google.android.exoplayer2.analytics.AnalyticsListener analyticsListener = (com.google.android.exoplayer2.analytics.AnalyticsListener) obj;
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.N(legacyEventTime, this.v, legacyValue, analyticsListener);
                return;
        }
    }

    /**
     * Upserts a row keyed by log source (u) and drop reason (v): a SELECT first checks whether the
     * row exists, then either inserts it with the count or adds the count to it. For example, with
     * t = 2, a missing row is inserted with 2, and a row holding 3 becomes 5.
     */
    @Override // persistence.DatabaseFunction
    public final Object apply(Object obj) {
        DropReason reason = (DropReason) this.v;
        String[] args = {(String) this.u, Integer.toString(reason.number)};
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The reason's number is bound as a string because rawQuery takes only String arguments.
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        boolean exists = false;
        try {
            if (cursor.getCount() > 0) {
                exists = true;
            }
        } finally {
            cursor.close();
        }
        long droppedCount = this.t;
        // Both the insert and the update branches return null, so callers get no result value.
        if (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", (String) this.u);
            contentValues.put("reason", Integer.valueOf(reason.number));
            contentValues.put("events_dropped_count", Long.valueOf(droppedCount));
            database.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // Only the log source and reason are bound as parameters here; the count is carried in the
        // statement text built from the two fragments.
        database.execSQL(androidx.compose.runtime.changelist.c_2.i(droppedCount, "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ", " WHERE log_source = ? AND reason = ?"), new String[]{(String) this.u, Integer.toString(reason.number)});
        return null;
    }

    @Override // synchronization.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.u;
        TransportContext transportContext = (TransportContext) this.v;
        EventStore eventStore = uploader.eventStore;
        // The target time is the uploader clock reading plus t; for example, a clock at 1000 and t
        // = 500 gives 1500, which is passed with the context into the transaction callback.
        long time = uploader.clock.getTime() + this.t;
        // The store must be a SQLiteEventStore; any other EventStore implementation makes this
        // cast throw.
        SQLiteEventStore sqliteEventStore = (SQLiteEventStore) eventStore;
        sqliteEventStore.inTransaction(new androidx.media3.exoplayer.upstream.experimental.a_2(1, time, transportContext));
        return null;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        GamesManager helper = (GamesManager) this.u;
        String leaderboardId = (String) this.v;
        ScoreSubmissionData scoreSubmissionData = (ScoreSubmissionData) obj;
        // The id is queued before the callback check, so it is added even when no callback is
        // reported.
        helper.queue.add(leaderboardId);
        if (CommonFunction.getInstance().pxPlayGetCallback()) {
            // Passes t as the score and then the newBest flags of the score results at indices 2,
            // 1 and 0, in that order.
            CommonFunction.pxPlayOnSubmitLeaderboardScore(leaderboardId, this.t, scoreSubmissionData.getScoreResult(2).newBest, scoreSubmissionData.getScoreResult(1).newBest, scoreSubmissionData.getScoreResult(0).newBest);
        }
    }
}
