package com.norlerex.haberturktv.cvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Base of NVideoPlayer: the platform VideoView gives it the playback members that VideoPlayer
 * declares.
 */
public class FullscreenVideoView extends VideoView {

    /**
     * These mirror VideoView's constructors, so the view can be made in code or inflated from XML,
     * with or without a style attribute.
     */
    public FullscreenVideoView(Context context) {
        super(context);
    }

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
