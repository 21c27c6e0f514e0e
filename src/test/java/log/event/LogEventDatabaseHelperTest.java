/*
 * Checks the log event database: the schema is at version 3 and its log_events table assigns _id
 * and created_at itself. Upgrading from version 2 to 3 drops the queued rows instead of migrating
 * them.
 */
package log.event;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogEventDatabaseHelperTest {

    @Test
    public void queueTableStoresEventsAndAVersionChangeEmptiesIt() {
        LogEventDatabaseHelper helper = new LogEventDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(3, db.getVersion());
        ContentValues row = new ContentValues();
        row.put("endpoint", "https://logs.example/a");
        row.put("log_event", "{\"e\":\"click\"}");
        // Only endpoint and log_event are supplied. The table fills _id, starting at 1 in a fresh
        // database, and the created_at timestamp.
        db.insertOrThrow("log_events", null, row);
        try (Cursor c = db.rawQuery("SELECT _id, endpoint, log_event, created_at FROM log_events", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals("{\"e\":\"click\"}", c.getString(2));
            assertEquals(19, c.getString(3).length()); // yyyy-MM-dd HH:mm:ss
        }
        // onUpgrade is called directly on the open database to simulate a version change, and the
        // count of 0 that follows shows the queue is emptied.
        helper.onUpgrade(db, 2, 3);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM log_events", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        helper.close();
    }
}
