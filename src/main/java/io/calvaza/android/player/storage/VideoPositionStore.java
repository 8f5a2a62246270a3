/*
 * Keeps positions in a private SharedPreferences file, one long per track id. Writes use apply,
 * which updates memory at once and writes to disk in the background. An id with no saved position
 * reads as 0.
 */
package io.calvaza.android.player.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class VideoPositionStore implements PositionStore {

  private final SharedPreferences prefs;

  @Override
  public void savePosition(String trackId, long position) {
    prefs.edit().putLong(trackId, position).apply();
  }

  @Override
  public long getPosition(String trackId) {
    return prefs.getLong(trackId, 0L);
  }

  @Override
  public void clear() {
    prefs.edit().clear().apply();
  }

  public VideoPositionStore(Context context) {
    prefs = context.getSharedPreferences("video-positions", Context.MODE_PRIVATE);
  }

}
