package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dorsatro.candymaker2x.AppActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Context context;
    private NotificationManager notifications;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = context.getSystemService(NotificationManager.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        WorkManager.getInstance(context).finished.clear();
    }

    private static void push(Map<String, String> data, RemoteMessage.Notification notification) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data, notification));
    }

    private static Intent tapped(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushPostsItsNotificationAndStartsTheWorker() {
        push(Map.of("openurl", "https://example.com/sale"), new RemoteMessage.Notification("Sale!", "Half price"));

        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Sale!", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("candymaker2x_notifications", posted.getChannelId());
        Intent tap = tapped(posted);
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.com/sale", tap.getStringExtra("openurl"));
        Map<OneTimeWorkRequest, ListenableWorker.Result> ran = WorkManager.getInstance(context).finished;
        assertEquals(1, ran.size());
        OneTimeWorkRequest work = ran.keySet().iterator().next();
        assertEquals(MyWorker.class, work.getWorkerClass());
        assertEquals(ListenableWorker.Result.success(), ran.get(work));
    }

    @Test
    public void aPushWithoutTitleUsesTheAppName() {
        push(Map.of(), new RemoteMessage.Notification(null, "New levels"));

        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Candy Maker 2x", posted.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(WorkManager.getInstance(context).finished.isEmpty());
    }

    @Test
    public void nothingArrivesWhenNotificationsAreOff() {
        prefs.edit().putBoolean("NotifReg", false).commit();

        push(Map.of("k", "v"), new RemoteMessage.Notification("Sale!", "Half price"));
        new PluginXNotificationReceiver().onReceive(context, local("7", "Come back!"));

        assertEquals(0, shadowOf(notifications).size());
        assertTrue(WorkManager.getInstance(context).finished.isEmpty());
    }

    private static Intent local(String id, String message) {
        return new Intent("android.intent.action.NOTIFICATION").putExtra("NotifID", id).putExtra("NotifMsg", message);
    }

    @Test
    public void aScheduledNotificationIsPostedAndLeavesTheList() {
        ArrayList<Pair<String, String>> scheduled = new ArrayList<>(List.of(
                new Pair<>("Come back!", "7"), new Pair<>("Daily bonus", "8")));
        GameEngine.setNotificationList(prefs, scheduled);

        new PluginXNotificationReceiver().onReceive(context, local("7", "Come back!"));

        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Candy Maker 2x", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back!", posted.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(tapped(posted).getBooleanExtra("PluginXNotificationReceiver", false));
        ArrayList<Pair<String, String>> left = GameEngine.getNotificationList(prefs);
        assertEquals(1, left.size());
        assertEquals("8", left.get(0).second);
        assertEquals("Daily bonus", left.get(0).first);
    }

    @Test
    public void aBroadcastWithoutAValidIdPostsNothing() {
        new PluginXNotificationReceiver().onReceive(context, local("soon", "?"));

        assertNull(shadowOf(notifications).getNotification(0));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void looksUpANameThisMachineResolves() {
        assertEquals("127.0.0.1", new DnsLookupTask().doInBackground(new String[] {"localhost"}));
    }
}
