/*
 * Builds and posts the foreground notification for RadioService's playback, with a play/pause
 * action, a stop action and a tap target that opens RadioActivity. startNotify picks the play or
 * pause action from the playback status, ensures a low-importance channel exists on Android O and
 * later, and hands the notification to startForeground under NOTIFICATION_ID. Each action is a
 * PendingIntent that sends an action string back to RadioService. cancelNotify and
 * removeNotification both take the service out of the foreground and remove its notification, and
 * checkNotification lists the app's active notifications.
 */
package com.sylarel.snappy.radio.player;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.app.NotificationCompat.MediaStyle;

import com.sylarel.snappy.R;
import com.sylarel.snappy.radio.RadioActivity;

public class MediaNotificationManager {

    /**
     * Used by both cancel and startForeground, so each startNotify call replaces the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 1212;
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";
    private RadioService service;
    private Resources resources;
    private NotificationManagerCompat notificationManager;

    public MediaNotificationManager(RadioService radioService) {
        this.service = radioService;
        this.resources = radioService.getResources();
        this.notificationManager = NotificationManagerCompat.from(this.service);

    }

    /**
     * Title, text and media session come from the service's track, artist and getMediaSession at
     * each call. Any status other than PlaybackStatus.PAUSED shows the pause action.
     */
    public void startNotify(String playbackStatus) {


        int icon = R.drawable.pause1;
        String label = "pause";


        Bitmap largeIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_launcher);


        Intent playPauseIntent = new Intent(service, RadioService.class);
        playPauseIntent.setAction("com.mcakir.radio.player.ACTION_PAUSE");
        // Pause uses request code 1, play 2, stop 3 and the content intent 0, so each
        // PendingIntent stays distinct.
        PendingIntent playPausePending = PendingIntent.getService(service, 1, playPauseIntent, 0);

        // playbackStatus must not be null, since equals is called on it.
        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            icon = R.drawable.play1;
            label = "play";
            playPauseIntent.setAction("com.mcakir.radio.player.ACTION_PLAY");
            playPausePending = PendingIntent.getService(service, 2, playPauseIntent, 0);
        }

        Intent stopIntent = new Intent(service, RadioService.class);
        stopIntent.setAction("com.mcakir.radio.player.ACTION_STOP");
        PendingIntent stopPending = PendingIntent.getService(service, 3, stopIntent, 0);

        Intent launchIntent = new Intent(service, RadioActivity.class);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentPending = PendingIntent.getActivity(service, 0, launchIntent, 0);

        notificationManager.cancel(NOTIFICATION_ID);

        // Channels exist only from API 26; creating a channel that already exists keeps its
        // user-set importance, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManagerService = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(
                    PRIMARY_CHANNEL,
                    PRIMARY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManagerService.createNotificationChannel(mChannel);
        }

        // The priority applies before Android O, where the channel's low importance governs
        // instead. The compact view shows action 0 (play/pause) and action 1 (stop), and the
        // cancel button sends the same stop intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL)
                .setAutoCancel(false)
                .setContentTitle(service.track)
                .setContentText(service.artist)
                .setLargeIcon(largeIcon)
                .setContentIntent(contentPending)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.icon_launcher)
                .addAction(icon, label, playPausePending)
                .addAction(R.drawable.cancel1, "stop", stopPending)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setStyle(new MediaStyle()
                        .setMediaSession(service.getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(stopPending));

        // Makes the service a foreground service showing this notification.
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotify() {
        // Passing true also removes the notification posted by startForeground.
        service.stopForeground(true);


    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void removeNotification() {
        service.stopForeground(true);

    }

    @TargetApi(Build.VERSION_CODES.M)
    public StatusBarNotification[] checkNotification() {
        final NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.getActiveNotifications();
    }

}
