package log.event;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Function;

/**
 * The SDK's access to its log-event database (under its shrunk name, moved out of kotlin.collections,
 * a package the Android host loads only from the Kotlin library). Each operation runs on the
 * open database t; when none is open, a writable one is opened for that operation and closed after
 * it.
 */
public final class l0_2 {
    public final SQLiteOpenHelper u;
    public SQLiteDatabase t;

    /**
     * The int is not read.
     */
    public l0_2(SQLiteOpenHelper helper, int ignored) {
        this.u = helper;
    }

    /**
     * True when no database is open.
     */
    public boolean h() {
        return t == null;
    }

    /**
     * Runs a write operation.
     */
    public synchronized void d(Function<SQLiteDatabase, ?> operation) {
        run(operation);
    }

    /**
     * Runs a query and returns what it read.
     */
    public synchronized Object g(Function<SQLiteDatabase, ?> query) {
        return run(query);
    }

    private Object run(Function<SQLiteDatabase, ?> operation) {
        if (!h()) {
            return operation.apply(t);
        }
        t = u.getWritableDatabase();
        try {
            return operation.apply(t);
        } finally {
            t.close();
            t = null;
        }
    }
}
