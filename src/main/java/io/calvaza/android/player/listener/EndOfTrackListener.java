/*
 * When playback reaches the ended state, rewinds the view's player to position 0 and pauses it, so
 * the next play starts from the beginning.
 */
package io.calvaza.android.player.listener;

import com.google.android.exoplayer2.Player;

import io.calvaza.android.player.view.BasePlayerView;

public final class EndOfTrackListener extends PlayerListenerAdapter {

  private final BasePlayerView player;

  @Override
  public void onStateChanged(boolean playWhenReady, int state) {
    if (state == Player.STATE_ENDED) {
      player.seekTo(0);
      player.pause();
    }
  }

  public EndOfTrackListener(BasePlayerView player) {
    this.player = player;
  }

}
