/*
 * Counts received push messages in the private preferences file "notification_count" under the key
 * "count".
 */
package com.sylarel.snappy.pushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The number of push messages received, kept in the app's preferences.
 */
public class NotificationCount {
    static final String PREFS = "notification_count";
    static final String KEY = "count";
    private final SharedPreferences preferences;

    public NotificationCount(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void incNotificationCount() {
        // Reads the stored value (0 if absent) and stores it plus one; apply() writes to disk in
        // the background, but a read right after already sees the new value.
        preferences.edit().putInt(KEY, preferences.getInt(KEY, 0) + 1).apply();
    }
}
