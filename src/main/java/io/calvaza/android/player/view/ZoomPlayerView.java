/*
 * A BasePlayerView that swaps its video listener for a composite of AspectRatioUpdater and
 * AspectRatioResizeListener. The layout's ratio follows the video, and its resize mode follows the
 * video's orientation. Each prepared track starts 3000 ms in.
 */
package io.calvaza.android.player.view;

import android.content.Context;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.calvaza.android.player.listener.video.AspectRatioResizeListener;
import io.calvaza.android.player.listener.video.AspectRatioUpdater;
import io.calvaza.android.player.listener.video.CompositeVideoListener;
import io.calvaza.android.player.model.Track;

public final class ZoomPlayerView extends BasePlayerView {

  public ZoomPlayerView(Context context) {
    super(context);
    setVideoListener(
        new CompositeVideoListener(new AspectRatioUpdater(aspectRatioLayout),
            new AspectRatioResizeListener(this, aspectRatioLayout)));
    // Fixed height applies until the first video size arrives and the resize listener picks the
    // mode.
    aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
  }

  @Override
  public boolean setTrack(Track track) {
    boolean changed = false;
    // The base view prepares the track again on attach and on each surface creation or change, so
    // each of these also seeks back to 3000 ms.
    if (super.setTrack(track)) {
      // start three seconds into the track
      player.seekTo(3000L);
      changed = true;
    }
    return changed;
  }
}
