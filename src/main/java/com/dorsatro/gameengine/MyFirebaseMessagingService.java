/*
 * Handles Firebase push messages, unless the stored NotifReg preference turns them off. A data
 * payload enqueues a one-time MyWorker job through WorkManager. A notification payload is turned
 * into a system notification whose tap opens AppActivity, with every data pair passed along as an
 * intent extra. Both paths can run for the same message.
 */
package com.dorsatro.gameengine;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dorsatro.candymaker2x.AppActivity;
import com.dorsatro.candymaker2x.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The refreshed token is neither stored nor sent anywhere.
     */
    @Override
    public void onNewToken(@NonNull String token) {
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        final SharedPreferences oPreference = PreferenceManager.getDefaultSharedPreferences(MyFirebaseMessagingService.this);
        // The preference defaults to true, so a user who never set it still receives
        // notifications.
        boolean bNotifReg = oPreference.getBoolean("NotifReg", true);

        if (!bNotifReg)
            return;

        remoteMessage.getFrom();

        // Any non-empty data map triggers the same MyWorker job; the data itself is not handed to
        // the work request.
        if (remoteMessage.getData().size() > 0) {
            Objects.toString(remoteMessage.getData());
            OneTimeWorkRequest mywork = new OneTimeWorkRequest.Builder(MyWorker.class).build();
            WorkManager.getInstance(this).beginWith(mywork).enqueue();
        }

        if (remoteMessage.getNotification() != null) {
            remoteMessage.getNotification().getBody();

            RemoteMessage.Notification oNotification = remoteMessage.getNotification();
            if (oNotification != null) {
                Bundle oBundle = new Bundle();
                // Each data pair is copied as a char sequence extra, so AppActivity can read the
                // push payload from its launch intent.
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    oBundle.putCharSequence(entry.getKey(), entry.getValue());
                }

                Intent oIntent = new Intent(this, AppActivity.class);
                oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                oIntent.putExtras(oBundle);

                // Request code 0 with FLAG_UPDATE_CURRENT means each new push overwrites the
                // extras of the previous pending intent. From Android 12 a mutability flag is
                // required, hence FLAG_IMMUTABLE on those versions only.
                PendingIntent oPendingIntent = PendingIntent.getActivity(this, 0, oIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                String strTitle = oNotification.getTitle();
                // A missing or empty title falls back to the app name, so the notification never
                // shows a blank heading.
                if (strTitle == null || strTitle.isEmpty()) {
                    strTitle = getString(R.string.app_name);
                }

                String channelId = getString(R.string.fcm_default_channel_id);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.notificationColor))
                                .setContentTitle(strTitle)
                                .setContentText(oNotification.getBody())
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(oPendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from Android O. Calling createNotificationChannel with an ID
                // that already exists does not create a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId,
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }

                // Every push uses notification ID 0, so a new one replaces the previous one in the
                // shade rather than stacking.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }
}
