/*
 * Player kinds; NVideoPlayer and VideoItem both default to VIDEO.
 */
package com.norlerex.haberturktv.nvideoplayer;

public enum PlayerType {
  TV, RADIO, VIDEO
}
