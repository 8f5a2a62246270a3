package io.calvaza.android.player.listener.video;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Sets the resize mode every time a video size is reported. The other callbacks do nothing.
 */
public final class AspectRatioResizeListener implements VideoListener {

  private final FrameLayout container;
  private final AspectRatioFrameLayout resizeLayout;

  public AspectRatioResizeListener(FrameLayout container, AspectRatioFrameLayout resizeLayout) {
    this.container = container;
    this.resizeLayout = resizeLayout;
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // portrait videos use resize mode 1, landscape ones resize mode 2
    if (height > width) {
      // The comparison is strict, so equal values count as landscape and get mode 2.
      resizeLayout.setResizeMode(1);
    } else {
      resizeLayout.setResizeMode(2);
    }
  }

  @Override
  public void onRenderedFirstFrame() {

  }

}
