/*
 * Shows the given view while the player is buffering, and hides it as GONE (not INVISIBLE) in
 * every other state, on each state change.
 */
package io.calvaza.android.player.listener;

import android.view.View;

import com.google.android.exoplayer2.Player;

public final class BufferingVisibilityListener extends PlayerListenerAdapter {

  private final View view;

  @Override
  public void onStateChanged(boolean playWhenReady, int state) {
    view.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
  }

  public BufferingVisibilityListener(View view) {
    this.view = view;
  }

}
