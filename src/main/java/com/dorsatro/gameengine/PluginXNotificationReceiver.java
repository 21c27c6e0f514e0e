/*
 * Shows a local notification when it receives the NOTIFICATION action, unless the NotifReg
 * preference is off. The message text and numeric ID come from the intent's NotifMsg and NotifID
 * extras. That ID is used both as the pending intent's request code and as the notification ID.
 * After posting, the matching entry is removed from the pending list kept in shared preferences
 * through GameEngine, and the list is written back.
 */
package com.dorsatro.gameengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.dorsatro.candymaker2x.AppActivity;
import com.dorsatro.candymaker2x.R;

import java.util.ArrayList;

public class PluginXNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent oIntent) {
        String oAction = oIntent.getAction();
        // Broadcasts with any other action, or with none, are ignored.
        if(oAction != null && oAction.equals("android.intent.action.NOTIFICATION")) {
            SharedPreferences oSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing preference counts as enabled.
            boolean bNotifReg = oSharedPreferences.getBoolean("NotifReg", true);

            if(bNotifReg) {
                Integer nNotifID;
                String strNotiID = oIntent.getStringExtra("NotifID");
                String strNotifMsg = oIntent.getStringExtra("NotifMsg");
                NotificationManager oNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Integer.valueOf throws NumberFormatException for a null or non-numeric extra, so
                // such intents are logged and dropped before anything is shown.
                try {
                    nNotifID = Integer.valueOf(strNotiID);
                } catch (NumberFormatException e) {
                    Log.e("PluginXNotificationReceiver","Intent do not have valid NotifID, return.");
                    return;
                }
                Intent oPushIntent = new Intent(context, AppActivity.class);
                oPushIntent.putExtra("PluginXNotificationReceiver", true);
                // CLEAR_TOP with SINGLE_TOP makes a tap reuse an existing AppActivity at the top,
                // rather than stacking a new one. The boolean extra marks the launch as coming
                // from this receiver.
                oPushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // A per-ID request code keeps a separate pending intent for each notification.
                // FLAG_CANCEL_CURRENT replaces an earlier one with the same ID.
                PendingIntent oPendingIntent = PendingIntent.getActivity(
                        context,
                        nNotifID,
                        oPushIntent,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                ? (PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                                : PendingIntent.FLAG_CANCEL_CURRENT
                );

                Uri oDefaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder oNotificationBuilder;
                // Before Android O, the builder is created without a channel ID.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    //noinspection deprecation
                    oNotificationBuilder = new NotificationCompat.Builder(context);
                } else {
                    oNotificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notificationChannelId));
                }

                Notification oNotification = oNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(strNotifMsg)
                        .setAutoCancel(true)
                        .setSound(oDefaultSoundUri)
                        .setContentIntent(oPendingIntent)
                        .build();
                // Posting with the same ID replaces an earlier notification that has that ID.
                oNotificationManager.notify(nNotifID, oNotification);

                final ArrayList<Pair<String, String>> arNotifIDMsg = GameEngine.getNotificationList(oSharedPreferences);
                // Only the first entry whose second value parses to the posted ID is removed. The
                // break is required because continuing a for-each after remove would throw
                // ConcurrentModificationException.
                for(final Pair<String, String> notifIDMsg : arNotifIDMsg) {
                    if(Integer.valueOf(notifIDMsg.second).equals(nNotifID)) {
                        arNotifIDMsg.remove(notifIDMsg);
                        break;
                    }
                }

                // The list is written back even when no entry matched.
                GameEngine.setNotificationList(oSharedPreferences, arNotifIDMsg);
            }
        }
    }
}
