package com.sylarel.snappy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BraintreeGateway;
import standin.RecipeServer;

/**
 * The host's part in tests and the starter: the stand-in servers, the app's start, the next
 * screen, and waiting for background work.
 */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in webservice once per JVM and points the "snappy.baseUrl" setting at it. */
    public static synchronized String startServers() throws Exception {
        if (System.getProperty("snappy.baseUrl") == null) {
            System.setProperty("snappy.baseUrl", new RecipeServer().getBaseUrl());
            System.setProperty("snappy.braintreeGateway", new BraintreeGateway().getBaseUrl());
        }
        return System.getProperty("snappy.baseUrl");
    }

    /** A fresh client token from the Braintree gateway stand-in, as a merchant's server gives one. */
    public static String clientToken() throws Exception {
        startServers();
        try (InputStream in = new URL(System.getProperty("snappy.braintreeGateway") + "/client_token").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static HomeActivity launch() throws Exception {
        startServers();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper, and what it posts, for a short while. */
    public static void settleQuietly() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static String page() {
        return shadowOf(HomeActivity.cordovaWebView).getLastLoadedUrl();
    }
}
