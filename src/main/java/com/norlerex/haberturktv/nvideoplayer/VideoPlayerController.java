/*
 * Callers set the content URL and optionally an ad tag, then call play, which loads the URL into
 * the NVideoPlayer and starts it. The callback added in the constructor dismisses the progress
 * dialog once playback starts and marks the content complete when it ends; pause forwards to the
 * player, and resume does too unless the content has ended.
 */
package com.norlerex.haberturktv.nvideoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Plays the content video in an NVideoPlayer and calls onContentComplete when it ends. No ad SDK
 * is part of the app, so no ad of the ad tag is played.
 */
public class VideoPlayerController {

    private final NVideoPlayer videoPlayer;
    private final ProgressDialog progressDialog;
    private String contentVideoUrl;
    private String defaultAdTagUrl;
    /**
     * Cleared by each play call and set by onContentComplete, so resume after the end does not
     * restart a finished video, while a fresh play does.
     */
    private boolean contentCompleted;

    public VideoPlayerController(Activity activity, NVideoPlayer videoPlayer, ViewGroup adUIContainer,
                                 ProgressDialog progressDialog) {
        this.videoPlayer = videoPlayer;
        this.progressDialog = progressDialog;
        videoPlayer.addPlayerCallback(new VideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                if (VideoPlayerController.this.progressDialog != null) {
                    VideoPlayerController.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCompleted() {
                onContentComplete();
            }
        });
    }

    public void setContentVideo(String url) {
        contentVideoUrl = url;
    }

    public void setDefaultAdTagUrl(String adTagUrl) {
        defaultAdTagUrl = adTagUrl;
    }

    public void play() {
        // A null or empty ad tag skips the log; any other value only logs before the content
        // starts.
        if (defaultAdTagUrl != null && !defaultAdTagUrl.equals("")) {
            Log.i("VideoPlayerController", "no ad SDK: content plays without the ad of " + defaultAdTagUrl);
        }
        contentCompleted = false;
        // setContentVideo has to come first: contentVideoUrl is null until then and goes straight
        // to setVideoPath.
        videoPlayer.setVideoPath(contentVideoUrl);
        videoPlayer.play();
    }

    /**
     * Goes on with the content unless it already ended.
     */
    public void resume() {
        if (!contentCompleted) {
            videoPlayer.play();
        }
    }

    public void pause() {
        videoPlayer.pause();
    }

    public void onContentComplete() {
        contentCompleted = true;
    }
}
