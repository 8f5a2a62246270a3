package io.calvaza.android.player.listener;

import android.view.View;

public final class BufferingVisibilityListener extends PlayerListenerAdapter {

  private final View view;

  /**
   * Shows the view only while buffering. Every other state hides it with GONE, which frees its
   * layout space.
   */
  @Override
  public void onStateChanged(boolean playWhenReady, int state) {
    // 2: buffering
    view.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
  }

  public BufferingVisibilityListener(View view) {
    this.view = view;
  }

}
