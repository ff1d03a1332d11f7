/*
 * Runs one MediaPlayer at a time for a stream and reports each state change. onStartCommand
 * dispatches on the intent: PAUSE, PLAY and STOP act on the current player, and an intent carrying
 * streamUrl replaces the player with a new one. Anything else just rebroadcasts the current
 * status. setStatus is the one place status changes: it shows or cancels the media notification
 * and then broadcasts status, stream and track to this app's package. The media session lives from
 * onCreate to onDestroy.
 */
package com.sylarel.snappy.radio.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

/**
 * Plays a radio stream with MediaPlayer, keeps the media notification up to date and tells
 * RadioActivity of each state change by a broadcast.
 */
public class RadioService extends Service {
    public static final String ACTION_PLAY = "com.mcakir.radio.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.mcakir.radio.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.mcakir.radio.player.ACTION_STOP";
    public static final String ACTION_STATUS = "com.sylarel.snappy.radio.STATUS";

    /**
     * Public; set from each new stream intent's "title" and "artist" extras.
     */
    public String track = "";
    public String artist = "";
    private String streamUrl;
    private String status = PlaybackStatus.IDLE;
    private MediaPlayer mediaPlayer;
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance; getMediaSession hands it out, and onDestroy releases
        // it.
        mediaSession = new MediaSessionCompat(this, "RadioService");
        mediaSession.setActive(true);
        notificationManager = new MediaNotificationManager(this);
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips every branch but the last, which broadcasts the current status.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PAUSE.equals(action)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setStatus(PlaybackStatus.PAUSED);
            }
        } else if (ACTION_PLAY.equals(action)) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                setStatus(PlaybackStatus.PLAYING);
            }
        } else if (ACTION_STOP.equals(action)) {
            stop();
        } else if (intent != null && intent.hasExtra("streamUrl")) {
            track = intent.getStringExtra("title");
            artist = intent.getStringExtra("artist");
            streamUrl = intent.getStringExtra("streamUrl");
            play(streamUrl);
        } else {
            // A start without a stream, as from the notification's screen: tell it what plays.
            broadcastStatus();
        }
        // START_NOT_STICKY: after the process is killed, the system does not recreate the service
        // unless start requests are still pending.
        return START_NOT_STICKY;
    }

    private void play(String streamUrl) {
        // Releasing first keeps at most one player, so a running stream stops before the new one
        // loads.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // prepareAsync returns at once; playback starts here once the stream is ready.
                player.start();
                setStatus(PlaybackStatus.PLAYING);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                setStatus(PlaybackStatus.ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(streamUrl);
            // LOADING is set only after setDataSource succeeds; a bad URL goes straight to ERROR
            // in the catch.
            setStatus(PlaybackStatus.LOADING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("RadioService", "Cannot play " + streamUrl, e);
            setStatus(PlaybackStatus.ERROR);
        }
    }

    private void stop() {
        release();
        setStatus(PlaybackStatus.STOPPED);
        // stopSelf ends the service, and onDestroy then releases the media session.
        stopSelf();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setStatus(String status) {
        this.status = status;
        // STOPPED and ERROR remove the notification; any other state, e.g. LOADING then PLAYING,
        // updates it with the new status.
        if (PlaybackStatus.STOPPED.equals(status) || PlaybackStatus.ERROR.equals(status)) {
            notificationManager.cancelNotify();
        } else {
            notificationManager.startNotify(status);
        }
        broadcastStatus();
    }

    /** Tells RadioActivity the status with the stream and its track, so that it can play it again. */
    private void broadcastStatus() {
        // setPackage limits delivery to receivers in this app; streamUrl is still null until the
        // first stream intent arrives.
        sendBroadcast(new Intent(ACTION_STATUS).setPackage(getPackageName()).putExtra("status", status)
                .putExtra("streamUrl", streamUrl).putExtra("title", track).putExtra("artist", artist));
    }

    @Override
    public void onDestroy() {
        release();
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service: returning null refuses binding.
        return null;
    }
}
