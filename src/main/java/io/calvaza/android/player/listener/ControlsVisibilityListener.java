/*
 * Keeps a play and a pause button in step with a BasePlayerView. On each player state change both
 * buttons are disabled while buffering, and only one is shown: play when the view is not playing,
 * pause when it is. The constructor applies this once, so the buttons start consistent.
 */
package io.calvaza.android.player.listener;

import android.view.View;

import com.google.android.exoplayer2.Player;

import io.calvaza.android.player.view.BasePlayerView;

public final class ControlsVisibilityListener extends PlayerListenerAdapter {

  private final BasePlayerView player;
  private View playButton;
  private View pauseButton;
  /**
   * Starts false, so the buttons are enabled until the first state change reports buffering.
   */
  private boolean buffering;

  @Override
  public void onStateChanged(boolean playWhenReady, int state) {
    buffering = state == Player.STATE_BUFFERING;
    updateControls();
  }

  private void updateControls() {
    if (playButton != null) {
      playButton.setEnabled(!buffering);
      playButton.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
    }
    if (pauseButton != null) {
      pauseButton.setEnabled(!buffering);
      pauseButton.setVisibility(player.isPlaying() ? View.VISIBLE : View.GONE);
    }
  }

  public ControlsVisibilityListener(BasePlayerView player, View playButton, View pauseButton) {
    this.player = player;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    updateControls();
  }

}
