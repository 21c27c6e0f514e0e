package com.dorsatro.gameengine;

import android.content.SharedPreferences;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The local notifications the game has scheduled, kept in the app's preferences as pairs of
 * message (first) and notification id (second).
 */
public final class GameEngine {
    private static final String NOTIFICATION_LIST = "NotificationList";

    private GameEngine() {
    }

    public static ArrayList<Pair<String, String>> getNotificationList(SharedPreferences prefs) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(prefs.getString(NOTIFICATION_LIST, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONArray entry = stored.getJSONArray(i);
                list.add(new Pair<>(entry.getString(0), entry.getString(1)));
            }
        } catch (JSONException e) {
            // An unreadable list holds no notifications.
            list.clear();
        }
        return list;
    }

    public static void setNotificationList(SharedPreferences prefs, ArrayList<Pair<String, String>> list) {
        JSONArray stored = new JSONArray();
        for (Pair<String, String> entry : list) {
            stored.put(new JSONArray().put(entry.first).put(entry.second));
        }
        prefs.edit().putString(NOTIFICATION_LIST, stored.toString()).apply();
    }
}
