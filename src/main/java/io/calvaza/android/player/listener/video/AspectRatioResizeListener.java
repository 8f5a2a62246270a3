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
    // portrait videos keep a fixed width, landscape ones a fixed height
    if (height > width) {
      // The comparison is strict, so equal values count as landscape and get a fixed height.
      resizeLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
    } else {
      resizeLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
    }
  }

  @Override
  public void onRenderedFirstFrame() {

  }

}
