package log.event;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Function;

/**
 * The SDK's access to its log-event database (moved out of kotlin.collections, a package the
 * Android host loads only from the Kotlin library). Each operation runs on the open database
 * openDatabase; when none is open, a writable one is opened for that operation and closed after it.
 */
public final class LogEventDatabase {
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase openDatabase;

    /**
     * The int is not read.
     */
    public LogEventDatabase(SQLiteOpenHelper helper, int ignored) {
        this.helper = helper;
    }

    /**
     * True when no database is open.
     */
    public boolean isClosed() {
        return openDatabase == null;
    }

    /**
     * Runs a write operation.
     */
    public synchronized void write(Function<SQLiteDatabase, ?> operation) {
        run(operation);
    }

    /**
     * Runs a query and returns what it read.
     */
    public synchronized Object query(Function<SQLiteDatabase, ?> query) {
        return run(query);
    }

    private Object run(Function<SQLiteDatabase, ?> operation) {
        if (!isClosed()) {
            return operation.apply(openDatabase);
        }
        openDatabase = helper.getWritableDatabase();
        try {
            return operation.apply(openDatabase);
        } finally {
            openDatabase.close();
            openDatabase = null;
        }
    }
}
