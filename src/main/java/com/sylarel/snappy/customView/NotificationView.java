/*
 * Posts one system notification per construction; the constructor does all the work and the object
 * keeps nothing. On Android O and later it first creates the "push_messages" channel. It then
 * builds a NotificationForeground intent with the message and links and wraps it in a
 * PendingIntent that the notification fires on tap.
 */
package com.sylarel.snappy.customView;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sylarel.snappy.R;

/**
 * Posts a push message as a system notification; tapping it opens NotificationForeground with the
 * message and its links.
 */
public class NotificationView {
    private static final String CHANNEL = "push_messages";
    /**
     * Shared by all instances, it gives each notification its own id and request code, so a new
     * message neither replaces an earlier one nor overwrites its PendingIntent's extras; it starts
     * again at 1 in a new process.
     */
    private static int nextId = 1;

    public NotificationView(Context context, String title, String externalUrl, String internal, String imageUrl,
            String message, String acceptStatus) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so this can run
            // for every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, NotificationForeground.class);
        // The value "noUrl" becomes "", which NotificationForeground treats as no link.
        intent.putExtra("Ext_URL", "noUrl".equals(externalUrl) ? "" : externalUrl);
        intent.putExtra("INT_URL", internal);
        intent.putExtra("message", message);
        int id = nextId++;
        // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with the same request code
        // exists; FLAG_IMMUTABLE stops the receiver from changing the intent.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icon_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
