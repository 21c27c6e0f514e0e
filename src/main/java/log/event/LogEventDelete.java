/*
 * Deletes the log_events row with a matching _id, as an operation to hand to a database runner
 * such as LogEventDatabase.write.
 */
package log.event;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

/**
 * Deletes one stored log event by its id.
 */
public final class LogEventDelete implements Function<SQLiteDatabase, Integer> {
    public final int recordId;

    public LogEventDelete(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public Integer apply(SQLiteDatabase database) {
        // Gives the count of deleted rows, 0 when no row has that id.
        return database.delete("log_events", "_id = ?", new String[]{String.valueOf(recordId)});
    }
}
