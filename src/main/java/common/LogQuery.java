package common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the endpoints that have stored log events, each once, in the order first stored.
 */
public final class LogQuery implements Function<SQLiteDatabase, ArrayList<String>> {

    /**
     * The int is not read.
     */
    public LogQuery(int ignored) {
    }

    @Override
    public ArrayList<String> apply(SQLiteDatabase database) {
        ArrayList<String> endpoints = new ArrayList<>();
        try (Cursor cursor = database.query("log_events", new String[]{"endpoint", "MIN(_id) AS first"},
                null, null, "endpoint", null, "first")) {
            while (cursor.moveToNext()) {
                endpoints.add(cursor.getString(0));
            }
        }
        return endpoints;
    }
}
