package ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The anonymous device id sent with app events: made once, then kept in shared preferences.
 */
public final class EventIds {
    private EventIds() {
    }

    public static synchronized String anonymousDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_events", Context.MODE_PRIVATE);
        String id = preferences.getString("anonymous_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("anonymous_device_id", id).apply();
        }
        return id;
    }
}
