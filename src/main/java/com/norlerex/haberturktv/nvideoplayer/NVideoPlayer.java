/*
 * A FullscreenVideoView that tracks a three-state playback state and sends transitions to the
 * registered PlayerCallback listeners. init installs internal completion and error listeners, and
 * the public listener setters throw so those cannot be replaced. start tells a fresh play from a
 * resume by the previous state; pause, completion and error each set the state and notify every
 * callback. The player type defaults to VIDEO.
 */
package com.norlerex.haberturktv.nvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.norlerex.haberturktv.cvideoplayer.FullscreenVideoView;

import java.util.ArrayList;
import java.util.List;

public class NVideoPlayer extends FullscreenVideoView implements VideoPlayer {
  private PlayerType playerType = PlayerType.VIDEO;

  private enum PlaybackState {STOPPED, PAUSED, PLAYING}

  private PlaybackState mPlaybackState;

  /**
   * Callbacks are notified in the order they were added. The same callback added twice is notified
   * twice.
   */
  private final List<PlayerCallback> mVideoPlayerCallbacks = new ArrayList<>(1);

  public NVideoPlayer(Context context) {
    super(context);
    init();
  }

  public NVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public NVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mPlaybackState = PlaybackState.STOPPED;
    disablePlaybackControls();
    enablePlaybackControls();

    // The setters are called on super because this class's own overrides throw.
    super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {

        disablePlaybackControls();
        enablePlaybackControls();
        mPlaybackState = PlaybackState.STOPPED;

        for (PlayerCallback callback : mVideoPlayerCallbacks) {
          callback.onCompleted();
        }
      }
    });

    super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int i, int j) {

        mPlaybackState = PlaybackState.STOPPED;

        for (PlayerCallback callback : mVideoPlayerCallbacks) {
          callback.onError();
        }
        // Returns true so the error is reported as handled after the state is reset and the
        // callbacks are told.
        return true;
      }
    });

  }

  @Override
  public void stopPlayback() {
  }

  /**
   * Throws so the internal listeners set in init cannot be replaced.
   */
  @Override
  public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void enablePlaybackControls() {

    PlayerType type = getPlayerType();
    if (type == PlayerType.RADIO) {

    } else {
    }
  }

  @Override
  public void disablePlaybackControls() {
  }

  @Override
  public void play() {
    start();
  }


  @Override
  public void start() {
    super.start();
    PlaybackState last = mPlaybackState;
    mPlaybackState = PlaybackState.PLAYING;
    // Example: after construction the state is STOPPED, so start fires onPlay. pause then start
    // fires onResume. Calling start while already PLAYING fires neither.
    switch (last) {
      case STOPPED:
        for (PlayerCallback callback : mVideoPlayerCallbacks) {
          callback.onPlay();
        }
        break;
      case PAUSED:
        for (PlayerCallback callback : mVideoPlayerCallbacks) {
          callback.onResume();
        }
        break;
    }
    mPlaybackState = PlaybackState.PLAYING;
  }

  @Override
  public void pause() {
    // The state changes only after super.pause returns, and onPause fires on every call, even when
    // already paused.
    super.pause();
    mPlaybackState = PlaybackState.PAUSED;
    for (PlayerCallback callback : mVideoPlayerCallbacks) {
      callback.onPause();
    }
  }

  @Override
  public void addPlayerCallback(PlayerCallback callback) {
    mVideoPlayerCallbacks.add(callback);
  }

  @Override
  public void removePlayerCallback(PlayerCallback callback) {
  }

  @Override
  public PlayerType getPlayerType() {
    return playerType;
  }

  @Override
  public void setPlayerType(PlayerType playerType) {
    this.playerType = playerType;
  }


}
