package com.norlerex.haberturktv.tvscreen.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays one stream in a PlayerView. The player exists from the start, so listeners can be added
 * before or without init, and pausing after release does nothing.
 */
public class VideoPlayerManager {

    private final SimpleExoPlayer player;
    private String contentUrl;

    public VideoPlayerManager(Context context) {
        player = new SimpleExoPlayer(context);
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void init(PlayerView playerView) {
        playerView.setPlayer(player);
        // Playback starts on its own as soon as the stream is ready.
        player.setPlayWhenReady(true);
        // setContentUrl must be called first. A null contentUrl makes Uri.parse throw.
        player.prepare(Uri.parse(contentUrl));
    }

    public Player getPlayer() {
        return player;
    }

    public void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    public void resumePlayer() {
        player.setPlayWhenReady(true);
    }

    /**
     * A released player cannot be prepared again, so a new manager is needed to play again.
     */
    public void release() {
        player.release();
    }
}
