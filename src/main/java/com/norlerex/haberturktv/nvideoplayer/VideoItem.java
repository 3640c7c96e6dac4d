/*
 * Serializable value object whose title, video URL, ad tag URL and player type are set once by the
 * constructor and then only read. The constructor always overwrites the VIDEO default, so passing
 * a null type leaves videoType null.
 */
package com.norlerex.haberturktv.nvideoplayer;

import com.norlerex.haberturktv.model.STVideo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Video model class for the video player
 */
public class VideoItem implements Serializable {

  private String mTitle;
  private String mVideoUrl;
  private String mAdTagUrl;
  private PlayerType videoType = PlayerType.VIDEO;

  private ArrayList<STVideo> stVideos = new ArrayList<>();

  public VideoItem(String title, String videoUrl, String adTagUrl, PlayerType type) {
    mTitle = title;
    mAdTagUrl = adTagUrl;
    mVideoUrl = videoUrl;
    videoType = type;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getVideoUrl() {
    return mVideoUrl;
  }

  public String getAdTagUrl() {
    return mAdTagUrl;
  }

  public PlayerType getVideoType() {
    return videoType;
  }
}
