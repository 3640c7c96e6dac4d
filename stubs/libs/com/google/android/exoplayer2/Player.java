// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry here serves: the player
// interface with its playback states.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    /**
     * ExoPlayer's listener also reports errors and timeline changes; this one reports only states.
     */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
