/*
 * Base for this package's listeners: the player's state-change callback is final and forwards to
 * onStateChanged, an empty hook that subclasses override.
 */
package io.calvaza.android.player.listener;

import com.google.android.exoplayer2.Player;

public class PlayerListenerAdapter implements Player.EventListener {

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    onStateChanged(playWhenReady, playbackState);
  }

  public void onStateChanged(boolean playWhenReady, int playbackState) {

  }

  public final void a() {

  }

  public final void b() {

  }

}
