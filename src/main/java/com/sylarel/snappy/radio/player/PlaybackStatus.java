/*
 * Defines the playback state strings used by the radio player and maps each to the label shown to
 * the user.
 */
package com.sylarel.snappy.radio.player;

import com.sylarel.snappy.radio.RadioActivity;

public class PlaybackStatus {

    public static final String IDLE = "PlaybackStatus_IDLE";
    public static final String ERROR = "PlaybackStatus_ERROR";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String LOADING = "PlaybackStatus_LOADING";

    /**
     * ERROR, PAUSED and STOPPED all show RadioActivity.offAir, PLAYING shows onAir, LOADING shows
     * staticbuffering and IDLE the fixed text "Idle". An unknown status returns an empty string,
     * and a null one throws NullPointerException from the switch.
     */
    public static final String getStatus(String playbackStatus) {
        String status = "";

        switch (playbackStatus) {
            case IDLE:
                status = "Idle";
                break;
            case ERROR:
                status = RadioActivity.offAir;
                break;
            case PLAYING:
                status = RadioActivity.onAir;
                break;
            case PAUSED:
                status = RadioActivity.offAir;
                break;
            case STOPPED:
                status = RadioActivity.offAir;
                break;
            case LOADING:
                status = RadioActivity.staticbuffering;
                break;
        }

        return status;
    }

}
