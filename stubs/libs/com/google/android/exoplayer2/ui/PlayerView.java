// Stand-in for ExoPlayer's view (com.google.android.exoplayer2.ui): the frame that shows a player.
// The stand-in player plays sound only, so the view keeps the screen on while it holds one.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        // Only keeps the screen on; ExoPlayer's view also shows video and controls.
        setKeepScreenOn(player != null);
    }
}
