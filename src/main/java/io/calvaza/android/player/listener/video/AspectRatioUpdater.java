/*
 * Sets an AspectRatioFrameLayout's ratio from each reported video size, multiplying the width by
 * the pixel width-to-height ratio so non-square pixels keep their true shape. It runs again
 * whenever the size changes, so the ratio follows the current video.
 */
package io.calvaza.android.player.listener.video;

import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class AspectRatioUpdater implements VideoListener {

  private final AspectRatioFrameLayout aspectRatioLayout;

  public AspectRatioUpdater(AspectRatioFrameLayout aspectRatioLayout) {
    this.aspectRatioLayout = aspectRatioLayout;
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // A zero height yields ratio 1 instead of dividing by zero. Example: 1920, 1080, 1.0
    // gives about 1.78.
    float aspectRatio = (height == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
    aspectRatioLayout.setAspectRatio(aspectRatio);
  }

  @Override
  public void onRenderedFirstFrame() {

  }

}
