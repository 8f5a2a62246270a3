package io.calvaza.android.player.listener.video;

import com.google.android.exoplayer2.o;

import java.util.Arrays;
import java.util.List;

/**
 * Forwards every video callback to each listener in constructor order, so one player slot can
 * serve several listeners.
 */
public final class CompositeVideoListener implements o.b_2 {

  private final List<o.b_2> listeners;

  public CompositeVideoListener(o.b_2... listeners) {
    // The list is fixed-size and backed by the varargs array.
    this.listeners = Arrays.asList(listeners);
  }

  @Override
  public void a(int i, int i2, int i3, float v) {
    for (o.b_2 listener : listeners) {
      listener.a(i, i2, i3, v);
    }
  }

  @Override
  public void a() {
    for (o.b_2 listener : listeners) {
      listener.a();
    }
  }

  @Override
  public void b() {
    for (o.b_2 listener : listeners) {
      listener.b();
    }
  }

}
