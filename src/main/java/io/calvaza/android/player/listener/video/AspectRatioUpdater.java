package io.calvaza.android.player.listener.video;

import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class AspectRatioUpdater implements VideoListener {

  private final AspectRatioFrameLayout aspectRatioLayout;

  public AspectRatioUpdater(AspectRatioFrameLayout aspectRatioLayout) {
    this.aspectRatioLayout = aspectRatioLayout;
  }

  @Override
  public void onVideoSizeChanged(int i, int i1, int i2, float v1) {
    // A zero second argument yields ratio 1 instead of dividing by zero. Example: 1920, 1080, 1.0
    // gives about 1.78.
    float v = (i1 == 0) ? 1 : (i * v1) / i1;
    aspectRatioLayout.setAspectRatio(v);
  }

  @Override
  public void onRenderedFirstFrame() {

  }

}
