// Stand-in for nend's stored tracking logs (net.nend.android.utils): a JSON array in the app's shared preferences.
package net.nend.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class EventStorage {
    private static final String PREFS = "nend_event_storage";
    private static final String KEY = "logs";
    private static int storedCount;

    public static synchronized ArrayList<JSONObject> load(Context context) {
        ArrayList<JSONObject> logs = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                logs.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            // an unreadable store counts as empty
        }
        storedCount = logs.size();
        return logs;
    }

    public static synchronized void store(Context context, JSONObject log) {
        JSONArray array = new JSONArray();
        for (JSONObject stored : load(context)) {
            array.put(stored);
        }
        array.put(log);
        prefs(context).edit().putString(KEY, array.toString()).apply();
        storedCount = array.length();
    }

    public static synchronized void clear(Context context) {
        prefs(context).edit().remove(KEY).apply();
        storedCount = 0;
    }

    /** Stored logs as a percentage of eventMaxNum; 0 when the maximum is not positive. */
    public static synchronized int percentOf(int eventMaxNum) {
        return eventMaxNum <= 0 ? 0 : storedCount * 100 / eventMaxNum;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
