// Stand-in for ExoPlayer (com.google.android.exoplayer2): plays through the platform's MediaPlayer
// and reports its states on the main thread: preparing is BUFFERING, playing is READY, an error is
// IDLE and the end of the media is ENDED.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(Uri uri) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> report(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            report(STATE_IDLE);
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
            report(STATE_BUFFERING);
        } catch (Exception e) {
            report(STATE_IDLE);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            start();
        } else {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        prepared = false;
    }

    private void start() {
        mediaPlayer.start();
        // READY is reported only when playback starts, so a player prepared with playWhenReady
        // false never reports it here, unlike ExoPlayer, where READY means the player is able to
        // play whatever playWhenReady is.
        report(STATE_READY);
    }

    private void report(final int state) {
        handler.post(() -> {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }
}
