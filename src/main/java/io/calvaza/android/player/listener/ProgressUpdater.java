/*
 * Saves the current track's position to a PositionStore every 500 ms while the view is playing. A
 * state change seen while playing restarts the loop on the handler. run saves the position and
 * reposts itself, and the loop ends by not reposting once playing stops. The Handler binds to the
 * looper of the thread that builds this object.
 */
package io.calvaza.android.player.listener;

import android.os.Handler;

import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.storage.PositionStore;
import io.calvaza.android.player.view.BasePlayerView;

public final class ProgressUpdater extends PlayerListenerAdapter implements Runnable {

  private static final long INTERVAL = 500;

  private final BasePlayerView player;
  private final PositionStore positionStore;
  private final Handler handler = new Handler();

  @Override
  public void onStateChanged(boolean playWhenReady, int state) {
    if (player.isPlaying()) {
      // A loop already posted is removed first, so state changes keep to a single loop.
      handler.removeCallbacks(this);
      handler.post(this);
    }
  }

  @Override
  public void run() {
    if (player.isPlaying()) {
      Track currentTrack = player.getCurrentTrack();
      if (currentTrack != null) {
        positionStore.savePosition(currentTrack.id, player.getPosition());
      }
      handler.postDelayed(this, INTERVAL);
    }
  }

  public ProgressUpdater(BasePlayerView player, PositionStore positionStore) {
    this.player = player;
    this.positionStore = positionStore;
  }

}
