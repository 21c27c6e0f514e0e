/*
 * Opens the lorlevikSDK.db SQLite file at schema version 3. The file holds one log_events table
 * that queues serialized events by endpoint until they are sent. Any version change, upward or
 * downward, drops the table and recreates it, so rows still queued are lost instead of migrated.
 */
package log.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.Locale;

public final class LogEventDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lorlevikSDK.db";
    public final int version;

    public LogEventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 3);
        this.version = 3;
        // On API 28 and later the open params leave out the localized collators, so the database
        // does not build the locale-specific collation tables.
        if (Build.VERSION.SDK_INT >= 28) {
            setOpenParams(new SQLiteDatabase.OpenParams.Builder().addOpenFlags(SQLiteDatabase.NO_LOCALIZED_COLLATORS).build());
        }
    }

    @Override
    public final void onConfigure(SQLiteDatabase database) {
        // The version field is always 3, so this check always passes and every connection is set
        // to Locale.ROOT.
        if (this.version >= 3) {
            database.setLocale(Locale.ROOT);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // The _id column is the rowid that is later used to delete a row. endpoint groups the rows
        // for each send, log_event holds one event's JSON text, and created_at defaults to the
        // time the row is inserted.
        database.execSQL("CREATE TABLE log_events (_id INTEGER PRIMARY KEY, endpoint TEXT NOT NULL, log_event TEXT NOT NULL, created_at DATETIME DEFAULT CURRENT_TIMESTAMP);");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS log_events");
        database.execSQL("CREATE TABLE log_events (_id INTEGER PRIMARY KEY, endpoint TEXT NOT NULL, log_event TEXT NOT NULL, created_at DATETIME DEFAULT CURRENT_TIMESTAMP);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS log_events");
        database.execSQL("CREATE TABLE log_events (_id INTEGER PRIMARY KEY, endpoint TEXT NOT NULL, log_event TEXT NOT NULL, created_at DATETIME DEFAULT CURRENT_TIMESTAMP);");
    }
}
