package io.calvaza.android.player.listener;

import com.google.android.exoplayer2.e_2;

/**
 * No-op base class. Subclasses can override only the two-argument callback, because the others are
 * final.
 */
public class PlayerListenerAdapter implements e_2.a_2 {

  @Override
  public void a(boolean b, int i) {

  }

  @Override
  public final void a() {

  }

  @Override
  public final void b() {

  }

}
