/*
 * Exposes one permission name as a string constant for code.
 */
package com.sylarel.snappy;

public final class Manifest {
    public static final class permission {
        public static final String MEDIA_CONTENT_CONTROL="android.permission.MEDIA_CONTENT_CONTROL";
    }
}
