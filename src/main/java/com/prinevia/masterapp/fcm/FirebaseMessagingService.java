/*
 * Turns incoming push messages into a system notification that opens NotificationActivity when
 * tapped. onMessageReceived keeps only messages with a notification payload. It parses the
 * "my_key" data entry into the isNotification field and then calls showNotification, which reads
 * that field back while building the launch intent. On Android O and later a channel is created
 * before each post. Every notification uses id 0, so a new one replaces one still showing.
 */
package com.prinevia.masterapp.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.prinevia.masterapp.BuildConfig;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.AppConstants;
import com.prinevia.masterapp.notification.NotificationActivity;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Carries the parsed "my_key" value from onMessageReceived to showNotification and is
     * overwritten for every message that gets shown.
     */
    private boolean isNotification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        /* Only messages carrying a notification payload are shown */
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            Log.e("notification", remoteMessage.getNotification().getBody() + " N " + remoteMessage.getData());
            // Boolean.parseBoolean returns true only for the text "true", ignoring case, so a
            // missing key (null) or any other value gives false.
            isNotification = Boolean.parseBoolean(remoteMessage.getData().get("my_key"));
            showNotification(remoteMessage);
        }

    }
    private void showNotification(RemoteMessage remoteMessage) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on; creating a channel whose id already exists does not
        // add a second one, so repeating this per message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(BuildConfig.CHANNEL_ID, AppConstants.CHANNEL_NAME, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("my_key", isNotification);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping the notification delivers the latest my_key value.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, BuildConfig.CHANNEL_ID);
        mBuilder.setAutoCancel(true);
        // The else branch only runs for a message without a notification payload, which
        // onMessageReceived already filters out.
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            mBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            mBuilder.setContentText(remoteMessage.getNotification().getBody());
        } else {
            mBuilder.setContentTitle("");
            mBuilder.setContentText("");
        }
        mBuilder.setSmallIcon(R.drawable.ic_notifications);
        mBuilder.setSound(soundUri);
        mBuilder.setContentIntent(pendingIntent);
        // A fixed id of 0 makes a new message replace an earlier notification still showing
        // instead of stacking beside it.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
