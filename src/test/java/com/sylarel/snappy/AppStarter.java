/*
 * Drives the app from one Robolectric test. It starts the local servers, launches HomeActivity and
 * may call one bridge method by name, taking its arguments from system properties. It then builds
 * any activity that call started and runs any services it queued. Finally it draws the window
 * reached to a PNG and prints the screen, the page and the visible texts. settle runs between the
 * steps so that results posted from background threads reach the main thread before the next
 * screen is read.
 */
package com.sylarel.snappy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;

/**
 * Starts the app as the host does: the stand-in servers on loopback, then HomeActivity; takes the
 * bridge action of -Dsnappy.action with the '|'-separated -Dsnappy.args, as the web page would,
 * writes a screenshot of the screen reached to target/screenshot.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {
    @Test
    public void start() throws Exception {
        System.out.println("Webservice at " + Host.startServers());
        Activity screen = Host.launch();
        String action = System.getProperty("snappy.action", "");
        if (!action.isEmpty()) {
            // split with limit -1 keeps trailing empty arguments, so 'a||' gives three values.
            // Each '{clientToken}' is first replaced with a fresh token from the gateway.
            String[] args = System.getProperty("snappy.args", "").replace("{clientToken}", Host.clientToken()).split("\\|", -1);
            if (action.equals("playRadio")) {
                // Registers the stream URL with the media player shadow before the bridge call, so
                // the player that the action creates finds media info for it: 600000 ms long, 500
                // ms to prepare.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(args[0]), new ShadowMediaPlayer.MediaInfo(600000, 500));
            }
            // Calls every public bridge method with that name. Missing arguments stay null and
            // extra ones are dropped. Example: two arguments for a three-parameter method pass (a,
            // b, null).
            for (Method method : HomeActivity.Bridge.class.getMethods()) {
                if (method.getName().equals(action)) {
                    Object[] values = new Object[method.getParameterCount()];
                    System.arraycopy(args, 0, values, 0, Math.min(args.length, values.length));
                    // Bridge is an inner class, so it is built on the launched HomeActivity
                    // instance.
                    method.invoke(((HomeActivity) screen).new Bridge(), values);
                }
            }
            settle();
            // Host.next takes the most recently started activity and builds it from its intent, as
            // the system would.
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                screen = Host.next(screen);
            }
            // Robolectric does not run started services by itself. Each queued one is built from
            // its intent's component class and given one start command.
            for (Intent service; (service = shadowOf(screen).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            settle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Page: " + Host.page());
        if (screen instanceof HomeActivity) {
            // The WebView draws nothing under Robolectric: print the texts of the page it loaded.
            try (InputStream page = screen.getAssets().open("www/index.html")) {
                // Removes script and head elements first. The next line then turns every remaining
                // tag into a line break, so '<p>Hi</p>' prints 'Text: Hi'.
                String html = new String(page.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s)<(script|head).*?</\\1>", "");
                for (String text : html.replaceAll("<[^>]+>", "\n").split("\n")) {
                    if (!text.trim().isEmpty()) {
                        System.out.println("Text: " + text.trim());
                    }
                }
            }
        }
        View root = screen.getWindow().getDecorView();
        // Measures and lays out the window at exactly 1080×1920, the same size as the bitmap it is
        // drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        printTexts(root);
    }

    /** Lets background work (requests, downloads, the player) hand its results to the main thread. */
    private static void settle() throws InterruptedException {
        // Twelve rounds of Host.settleQuietly step the main looper 60 times by 50 ms each and
        // sleep about 3 seconds in total. This gives threads outside the looper time to post their
        // results.
        for (int i = 0; i < 12; i++) {
            Host.settleQuietly();
        }
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped along with all its
     * children, and an empty TextView prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
