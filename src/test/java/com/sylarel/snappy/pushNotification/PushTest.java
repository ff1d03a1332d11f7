/*
 * Tests how the messaging service handles a data message, faking the process importance to choose
 * the foreground or background path. In front, the message starts NotificationForeground at once,
 * and its button opens WebviewActivity with the message's link. In background, exactly one
 * notification is posted, with the text tidied and no link. Tapping it opens that same screen.
 * Every message raises a counter in shared preferences, even one without a settings extra, which
 * starts no screen.
 */
package com.sylarel.snappy.pushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.snappy.WebviewActivity;
import com.sylarel.snappy.customView.NotificationForeground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Hands a data message to the service as the messaging host does. */
    private void receive(String price, String settings) {
        Intent message = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "sender");
        // price carries the message text. A null argument leaves that extra out, so a message
        // without settings can be sent.
        if (price != null) {
            message.putExtra("price", price);
        }
        if (settings != null) {
            message.putExtra("settings", settings);
        }
        // Runs onStartCommand with the message intent and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private void setForeground(boolean front) {
        // Reports only this one process, so the service's foreground check sees just the given
        // importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void inFrontAMessageOpensTheScreenThatOpensItsLink() {
        setForeground(true);
        // Settings hold four '#pushAttr#'-separated fields: title, image, link and page. In front,
        // the text with its double space and trailing newline reaches the screen unchanged.
        receive("Hello  there\n", "News#pushAttr#noImage#pushAttr#http://127.0.0.1/x#pushAttr#home");
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationForeground.class.getName(), shown.getComponent().getClassName());
        NotificationForeground screen = Robolectric.buildActivity(NotificationForeground.class, shown).setup().get();
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 of the root layout is the message text, and child 1 is the button.
        assertEquals("Hello  there\n", ((TextView) layout.getChildAt(0)).getText().toString());
        ((Button) layout.getChildAt(1)).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/x", web.getStringExtra("url"));
    }

    @Test
    public void inBackgroundAMessagePostsOneNotificationThatOpensTheScreen() {
        setForeground(false);
        receive("Hello  there\n", "News#pushAttr#noImage#pushAttr#noUrl#pushAttr#home");
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("News", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // In background the text is tidied: the double space becomes one and the trailing newline
        // is dropped.
        assertEquals("Hello there", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationForeground.class.getName(), open.getComponent().getClassName());
        // 'noUrl' in the link field becomes an empty link.
        assertEquals("", open.getStringExtra("Ext_URL"));
        assertEquals("Hello there", open.getStringExtra("message"));
    }

    @Test
    public void everyMessageIsCountedEvenOneWithoutSettings() {
        setForeground(true);
        receive("One", "A#pushAttr#i#pushAttr#noUrl#pushAttr#home");
        receive("Two", null);
        receive("Three", "C#pushAttr#i#pushAttr#noUrl#pushAttr#home");
        assertEquals(3, app.getSharedPreferences(NotificationCount.PREFS, Context.MODE_PRIVATE).getInt(NotificationCount.KEY, 0));
        // Started activities come back newest first, so 'Three' comes before 'One'. Nothing
        // follows them, which shows the message without settings started no screen.
        assertEquals("Three", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("message"));
        assertEquals("One", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("message"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
