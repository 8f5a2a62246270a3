/*
 * Saves, reads and clears playback positions keyed by track id.
 */
package io.calvaza.android.player.storage;

public interface PositionStore {

  void savePosition(String trackId, long position);

  long getPosition(String trackId);

  void clear();

}
