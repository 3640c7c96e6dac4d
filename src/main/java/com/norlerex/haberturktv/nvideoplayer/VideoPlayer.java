/*
 * Playback contract implemented by NVideoPlayer. Methods it does not override, such as
 * setVideoPath, seekTo, getDuration and getCurrentPosition, are satisfied by its superclass.
 */
package com.norlerex.haberturktv.nvideoplayer;

/**
 * VideoPlayback controller interface to be used as parent of {@link NVideoPlayer}
 */
public interface VideoPlayer {

  void setVideoPath(String path);

  void seekTo(int time);

  void play();

  void pause();

  int getDuration();

  int getCurrentPosition();

  void stopPlayback();

  void enablePlaybackControls();

  void disablePlaybackControls();

  void addPlayerCallback(PlayerCallback callback);

  void removePlayerCallback(PlayerCallback callback);

  void setPlayerType(PlayerType playerType);

  PlayerType getPlayerType();

  /**
   * NVideoPlayer calls onPlay when starting from stopped, onResume when starting from paused,
   * onPause on every pause, and onCompleted or onError when playback ends.
   */
  interface PlayerCallback {
    void onPlay();

    void onPause();

    void onResume();

    void onError();

    void onCompleted();
  }

}
