package persistence;

import android.database.sqlite.SQLiteDatabase;

/**
 * The event store kept in an SQLite database.
 */
public final class SQLiteEventStore implements EventStore {
    private final SQLiteDatabase database;

    public SQLiteEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs function on the database in one transaction, which is rolled back if it throws. */
    public Object inTransaction(DatabaseFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
