/*
 * Runs under Robolectric and checks two notification paths. Remote pushes are handled by
 * MyFirebaseMessagingService. Local notifications are scheduled by CommonFunction through
 * AlarmManager and posted by PluginXNotificationReceiver. Shared preferences hold the "NotifReg"
 * switch, which silences both paths when false, and the list of pending local notifications, read
 * back through GameEngine.getNotificationList. WorkManager's finished map shows which worker
 * requests a push ran. A last test points dnsjava's default hosts-file parser at a temporary file
 * to check CommonFunction.lookupHostAddress.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dorsatro.candymaker2x.AppActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.hosts.HostsFileParser;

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
        // Cleared so the size and emptiness checks in each test see only work that this test
        // started.
        WorkManager.getInstance(context).finished.clear();
    }

    /**
     * Builds and creates a new messaging service for each call and hands it one message from a
     * fixed sender id.
     */
    private static void push(Map<String, String> data, RemoteMessage.Notification notification) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data, notification));
    }

    /**
     * Reads the Intent saved behind the notification's tap PendingIntent, which is what a tap
     * would deliver.
     */
    private static Intent tapped(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushPostsItsNotificationAndStartsTheWorker() {
        push(Map.of("openurl", "https://example.com/sale"), new RemoteMessage.Notification("Sale!", "Half price"));

        // Pushes are expected to post under notification id 0.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Sale!", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", posted.extras.getString(Notification.EXTRA_TEXT));
        // Remote pushes use a different channel from the local notifications checked later.
        assertEquals("candymaker2x_push", posted.getChannelId());
        Intent tap = tapped(posted);
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.com/sale", tap.getStringExtra("openurl"));
        // Exactly one MyWorker request is expected, and it is already in the finished map with a
        // success result when onMessageReceived returns.
        Map<OneTimeWorkRequest, ListenableWorker.Result> ran = WorkManager.getInstance(context).finished;
        assertEquals(1, ran.size());
        OneTimeWorkRequest work = ran.keySet().iterator().next();
        assertEquals(MyWorker.class, work.getWorkerClass());
        assertEquals(ListenableWorker.Result.success(), ran.get(work));

        // A second push reuses id 0 and replaces the first, so the tap intent now carries the new
        // openurl.
        push(Map.of("openurl", "https://example.com/news"), new RemoteMessage.Notification("News", "New levels"));
        assertEquals("https://example.com/news", tapped(shadowOf(notifications).getNotification(0)).getStringExtra("openurl"));
    }

    @Test
    public void aPushWithoutTitleUsesTheAppName() {
        // With a null title the app's own name is used, and with empty data no worker is started.
        push(Map.of(), new RemoteMessage.Notification(null, "New levels"));

        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Candy Maker 2x", posted.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(WorkManager.getInstance(context).finished.isEmpty());
    }

    @Test
    public void nothingArrivesWhenNotificationsAreOff() {
        // With NotifReg false, neither a push nor a local broadcast may post anything or start
        // work.
        prefs.edit().putBoolean("NotifReg", false).commit();

        push(Map.of("k", "v"), new RemoteMessage.Notification("Sale!", "Half price"));
        new PluginXNotificationReceiver().onReceive(context, local("7", "Come back!"));

        assertEquals(0, shadowOf(notifications).size());
        assertTrue(WorkManager.getInstance(context).finished.isEmpty());
    }

    /**
     * Builds the broadcast the receiver handles: NotifID carries the id as a string and NotifMsg
     * carries the text.
     */
    private static Intent local(String id, String message) {
        return new Intent("android.intent.action.NOTIFICATION").putExtra("NotifID", id).putExtra("NotifMsg", message);
    }

    /**
     * Formats each pending entry as "id message"; the Pair holds the message first and the id
     * second.
     */
    private List<String> scheduled() {
        List<String> ids = new ArrayList<>();
        for (Pair<String, String> entry : GameEngine.getNotificationList(prefs)) {
            ids.add(entry.second + " " + entry.first);
        }
        return ids;
    }

    @Test
    public void theEngineSchedulesAndCancelsLocalNotifications() {
        // Full activity setup runs before any scheduling; the channel assertion below depends on
        // it.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Auto-schedule makes the shadow fire an alarm once the main looper's clock passes its
        // trigger time, so idling for an hour delivers the first one.
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

        CommonFunction.scheduleLocalNotification(7, "Come back!", 3600);
        CommonFunction.scheduleLocalNotification(8, "Daily bonus", 86400);
        assertEquals(List.of("7 Come back!", "8 Daily bonus"), scheduled());
        // Worked number: 3600 becomes 3,600,000 ms added to elapsedRealtime, so delays are given
        // in seconds and alarms use the elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 3_600_000, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // One hour fires only id 7 (3600 s); id 8 at 86400 s stays pending, and the fired entry
        // leaves the stored list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Come back!", posted.extras.getString(Notification.EXTRA_TEXT));
        // Posted on the app's channel, which AppActivity made at start.
        assertEquals("candymaker2x_notifications", posted.getChannelId());
        // The tap intent carries a PluginXNotificationReceiver extra set to true.
        assertTrue(tapped(posted).getBooleanExtra("PluginXNotificationReceiver", false));
        assertEquals(List.of("8 Daily bonus"), scheduled());

        // Cancelling an id that was never scheduled leaves both the list and the remaining alarm
        // unchanged.
        CommonFunction.cancelLocalNotification(9);
        assertEquals(List.of("8 Daily bonus"), scheduled());
        assertEquals(1, alarms.getScheduledAlarms().size());
        CommonFunction.cancelLocalNotification(8);
        assertTrue(scheduled().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Cancelling removes pending entries and alarms only; the notification already posted for
        // id 7 stays.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aBroadcastWithoutAValidIdPostsNothing() {
        // "soon" is not a numeric id, and the receiver is expected to post nothing for it without
        // throwing.
        new PluginXNotificationReceiver().onReceive(context, local("soon", "?"));

        assertNull(shadowOf(notifications).getNotification(0));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theEngineLooksUpHostNames() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The hosts file maps two names to loopback addresses, so the lookups resolve from the
        // file.
        Path hosts = Files.createTempFile("hosts", "");
        Files.writeString(hosts, "127.0.0.2 shop.candy.test\n127.0.0.3 scores.candy.test\n");
        Lookup.setDefaultHostsFileParser(new HostsFileParser(hosts));
        try {
            assertEquals("127.0.0.2", CommonFunction.lookupHostAddress("shop.candy.test"));
            assertEquals("127.0.0.3", CommonFunction.lookupHostAddress("scores.candy.test"));
            // A name with an empty label between the dots is expected to give null.
            assertNull(CommonFunction.lookupHostAddress("shop..candy.test"));
        } finally {
            // The finally block restores a default parser and deletes the file even when an
            // assertion fails, so later lookups in the process use the normal hosts file.
            Lookup.setDefaultHostsFileParser(new HostsFileParser());
            Files.delete(hosts);
        }
    }
}
