package query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.function.Function;

import log.event.LogEventRecord;

/**
 * Reads the stored log events of one endpoint, oldest first, as records of their id and event
 * JSON.
 */
public final class LogEventQuery implements Function<SQLiteDatabase, ArrayList<LogEventRecord>> {
    public final String endpoint;

    /**
     * The int and the flag are not read.
     */
    public LogEventQuery(String endpoint, int ignored, boolean ignoredFlag) {
        this.endpoint = endpoint;
    }

    @Override
    public ArrayList<LogEventRecord> apply(SQLiteDatabase database) {
        ArrayList<LogEventRecord> records = new ArrayList<>();
        try (Cursor cursor = database.query("log_events", new String[]{"_id", "log_event"},
                "endpoint = ?", new String[]{endpoint}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                records.add(new LogEventRecord(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return records;
    }
}
