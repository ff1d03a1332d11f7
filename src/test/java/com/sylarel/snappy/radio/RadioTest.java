/*
 * Tests the radio player. The home bridge opens RadioActivity, which starts RadioService. The test
 * builds that service itself and hands it each start intent, because Robolectric runs no services
 * by itself. Once the shadow player prepares, the status must go from Buffering… to On Air. The
 * foreground notification must carry the title, the artist and pause and stop actions, and
 * reopening from it must show the current state. A stream that fails must show Off Air and leave
 * the foreground.
 */
package com.sylarel.snappy.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.snappy.HomeActivity;
import com.sylarel.snappy.Host;
import com.sylarel.snappy.radio.player.RadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private RadioActivity activity;
    private ServiceController<RadioService> service;
    /**
     * Grows by one for each command, as the system's start ids do. play and deliver share it.
     */
    private int startId;

    private void play(String url) throws Exception {
        HomeActivity home = Host.launch();
        home.new Bridge().playRadio(url, "Morning Show", "DJ Ana");
        activity = Host.next(home);
        // Built from the intent RadioActivity started, so the service receives the URL and names
        // the activity sent.
        service = Robolectric.buildService(RadioService.class, shadowOf(activity).getNextStartedService()).create();
        service.startCommand(0, ++startId);
    }

    /** Sends an intent to the service as the system does for the notification's actions. */
    private void deliver(Intent intent) throws InterruptedException {
        // withIntent swaps the intent the controller passes, so the one service instance receives
        // every command in turn.
        service.withIntent(intent).startCommand(0, ++startId);
        Host.settleQuietly();
    }

    /** The screen's view at index: 0 the title, 1 the status, 2 play/pause, 3 stop. */
    private TextView view(int index) {
        // The casts also cover the two buttons, as Button extends TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    private String status() {
        return view(1).getText().toString();
    }

    private Notification notification() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    @Test
    public void playsPausesFromTheNotificationAndStops() throws Exception {
        String url = "http://127.0.0.1/live.mp3";
        // Registered before play so the shadow player accepts the URL: 600000 ms long, 100 ms to
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 100));
        play(url);
        // idle runs only tasks already due, without moving the clock, so the 100 ms preparation
        // has not ended and the status still reads Buffering….
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buffering…", status());
        assertTrue(Host.settle(() -> status().equals("On Air")));
        assertEquals("Morning Show", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DJ Ana", notification().extras.getString(Notification.EXTRA_TEXT));
        // While playing, action 0 is pause.
        Intent pause = shadowOf(notification().actions[0].actionIntent).getSavedIntent();
        assertEquals(RadioService.ACTION_PAUSE, pause.getAction());

        deliver(pause);
        assertEquals("Off Air", status());
        // After the pause, action 0 is rebuilt as play.
        Intent play = shadowOf(notification().actions[0].actionIntent).getSavedIntent();
        assertEquals(RadioService.ACTION_PLAY, play.getAction());
        deliver(play);
        assertEquals("On Air", status());

        // Reopening from the notification's content intent builds a new activity, which starts the
        // service again. After that start, the title and On Air must still show.
        activity = Robolectric.buildActivity(RadioActivity.class, shadowOf(notification().contentIntent).getSavedIntent()).setup().get();
        deliver(shadowOf(activity).getNextStartedService());
        assertEquals("Morning Show", view(0).getText().toString());
        assertEquals("On Air", status());

        // Action 1 stops playback: the service stops itself and leaves the foreground.
        deliver(shadowOf(notification().actions[1].actionIntent).getSavedIntent());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals("Off Air", status());

        // View 2 is play/pause. After a stop, clicking it starts the service again and playback
        // returns to On Air.
        view(2).performClick();
        deliver(shadowOf(activity).getNextStartedService());
        assertTrue(Host.settle(() -> status().equals("On Air")));
    }

    @Test
    public void aStreamThatFailsShowsOffAir() throws Exception {
        String url = "http://127.0.0.1/broken.mp3";
        // addException makes the shadow player throw for this URL when its data source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("no stream"));
        play(url);
        Host.settleQuietly();
        assertEquals("Off Air", status());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
