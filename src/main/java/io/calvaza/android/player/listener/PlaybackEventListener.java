/*
 * Turns player state changes into played, paused and stopped callbacks on a PlaybackListener, and
 * ignores them while the view has no current track. The wasPlaying flag ties pause and stop
 * reports to an earlier play. A ready state with playWhenReady reports played, a ready state
 * without it reports paused only after a play, and the ended state reports stopped once and clears
 * the flag.
 */
package io.calvaza.android.player.listener;

import com.google.android.exoplayer2.Player;

import io.calvaza.android.res.PlaybackListener;
import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.view.BasePlayerView;

public final class PlaybackEventListener extends PlayerListenerAdapter {

  private final BasePlayerView player;
  private final PlaybackListener listener;
  private boolean wasPlaying;

  @Override
  public void onStateChanged(boolean playWhenReady, int state) {
    Track currentTrack = player.getCurrentTrack();
    if (currentTrack != null) {
      if (state == Player.STATE_READY) {
        if (playWhenReady) {
          wasPlaying = true;
          listener.onPlayed(currentTrack);
        } else if (wasPlaying) {
          listener.onPaused(currentTrack);
        }
      } else if (state == Player.STATE_ENDED) {
        if (wasPlaying) {
          wasPlaying = false;
          listener.onStopped();
        }
      }
    }
  }

  public PlaybackEventListener(BasePlayerView player, PlaybackListener listener) {
    this.player = player;
    this.listener = listener;
  }

}
