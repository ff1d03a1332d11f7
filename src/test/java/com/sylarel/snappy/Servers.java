package com.sylarel.snappy;

import standin.RecipeServer;

/**
 * Starts the stand-in recipe webservice once per JVM and points the app's "snappy.baseUrl"
 * setting at it; call before any app class loads.
 */
public final class Servers {
    private Servers() {
    }

    public static synchronized String start() throws Exception {
        if (System.getProperty("snappy.baseUrl") == null) {
            System.setProperty("snappy.baseUrl", new RecipeServer().getBaseUrl());
        }
        return System.getProperty("snappy.baseUrl");
    }
}
