/*
 * Forwards each video callback to a fixed list of listeners, in the order they were passed, so a
 * player that holds one video listener can drive several.
 */
package io.calvaza.android.player.listener.video;

import com.google.android.exoplayer2.video.VideoListener;

import java.util.Arrays;
import java.util.List;

public final class CompositeVideoListener implements VideoListener {

  private final List<VideoListener> listeners;

  public CompositeVideoListener(VideoListener... listeners) {
    // Arrays.asList gives a fixed-size list backed by the array. With no arguments, every callback
    // does nothing.
    this.listeners = Arrays.asList(listeners);
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    for (VideoListener listener : listeners) {
      listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }
  }

  @Override
  public void onRenderedFirstFrame() {
    for (VideoListener listener : listeners) {
      listener.onRenderedFirstFrame();
    }
  }

}
