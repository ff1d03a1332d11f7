/*
 * Hosts the radio controls and mirrors RadioService's state. onCreate fills the three static
 * labels from resources, builds the views, registers for ACTION_STATUS broadcasts and starts the
 * service with the launching intent's extras. Each broadcast updates the title, status text and
 * play/pause label. It also replaces stream with the broadcast intent, which carries the stream
 * URL, title and artist back. Play/pause and stop send actions to the service through
 * startService, and onDestroy unregisters the receiver.
 */
package com.sylarel.snappy.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.radio.player.PlaybackStatus;
import com.sylarel.snappy.radio.player.RadioService;

/**
 * Plays the stream of extras "streamUrl", "title" and "artist" through RadioService and shows its
 * status, with play/pause and stop controls.
 */
public class RadioActivity extends AppCompatActivity {
    /**
     * Static labels filled from resources in onCreate; they stay "" until the first onCreate runs.
     */
    public static String onAir = "";
    public static String offAir = "";
    public static String staticbuffering = "";

    private TextView title;
    private TextView status;
    private Button playPause;
    private String playbackStatus = PlaybackStatus.IDLE;
    /** The stream this screen plays: its own intent, or the service's last status. */
    private Intent stream;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only touches views while they
     * exist.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playbackStatus = intent.getStringExtra("status");
            // Keeping the broadcast as stream lets a restart after stop or error replay what the
            // service last played, since the broadcast repeats streamUrl, title and artist.
            stream = intent;
            title.setText(intent.getStringExtra("title"));
            status.setText(PlaybackStatus.getStatus(playbackStatus));
            playPause.setText(PlaybackStatus.PLAYING.equals(playbackStatus) ? R.string.pause : R.string.play);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAir = getString(R.string.on_air);
        offAir = getString(R.string.off_air);
        staticbuffering = getString(R.string.buffering);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        // Until the first broadcast arrives, stream is the launching intent, whose extras hold
        // streamUrl for RadioService.
        stream = getIntent();
        title = new TextView(this);
        title.setTextSize(22);
        title.setText(getIntent().getStringExtra("title"));
        status = new TextView(this);
        status.setText(PlaybackStatus.getStatus(playbackStatus));
        playPause = new Button(this);
        playPause.setText(R.string.play);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After STOPPED or ERROR the service holds no player, so it is started again with
                // the stream's extras; in any other state the last status picks the action: PAUSE
                // when it was PLAYING, otherwise PLAY.
                if (PlaybackStatus.STOPPED.equals(playbackStatus) || PlaybackStatus.ERROR.equals(playbackStatus)) {
                    // putExtras copies only the extras, not the broadcast's ACTION_STATUS action,
                    // so the service takes its new-stream branch.
                    startService(new Intent(RadioActivity.this, RadioService.class).putExtras(stream));
                } else {
                    send(PlaybackStatus.PLAYING.equals(playbackStatus) ? RadioService.ACTION_PAUSE : RadioService.ACTION_PLAY);
                }
            }
        });
        Button stop = new Button(this);
        stop.setText(R.string.stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(RadioService.ACTION_STOP);
            }
        });
        layout.addView(title);
        layout.addView(status);
        layout.addView(playPause);
        layout.addView(stop);
        setContentView(layout);

        // Registered before startService so the service's first status broadcast, LOADING, has a
        // receiver.
        registerReceiver(statusReceiver, new IntentFilter(RadioService.ACTION_STATUS));
        startService(new Intent(this, RadioService.class).putExtras(stream));
    }

    private void send(String action) {
        // An intent with only an action: the service matches it against its ACTION_ constants
        // before looking for a stream.
        startService(new Intent(this, RadioService.class).setAction(action));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }
}
