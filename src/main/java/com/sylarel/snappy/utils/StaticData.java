/*
 * Keeps the settings JSON shared across the app in one static field, and reports whether the
 * device has a connected network.
 */
package com.sylarel.snappy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * App-wide data: the app's settings JSON (appData, languageSetting), loaded by HomeActivity.
 */
public class StaticData {
    public static JSONObject jsonObject;

    /**
     * Returns false when the connectivity service or the active network is missing, so callers
     * need no null checks.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
